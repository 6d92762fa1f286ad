package videodownloader.video.downloader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.Md5Utils;

public class Md5UtilsTest {

    @Test
    public void md5IsLowerHexOfTheBytesAndEmptyForNull() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
        assertEquals("", Md5Utils.md5(null));
    }
}
