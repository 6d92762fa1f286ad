/*
 * Checks CrashLogger's output file and RemoteConfig's reads from the ServerConfig preferences.
 * Before each test the process-wide crash folder path is cleared by reflection, so getCrashDir
 * resolves it again against the current app. The crash tests write through CrashLogger and then
 * poll crash.log with waitFor, because the writes land off the test thread. The config test seeds
 * the preferences, reads through RemoteConfig, then idles the main looper so the fetch those reads
 * started can complete.
 */
package videodownloader.video.downloader.proxy;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.CrashLogger;
import unnamed.FileUtils;
import unnamed.RemoteConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J20: the crash log and the remote config cached in the "ServerConfig" preferences. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogConfigTest {

    @Before
    public void forgetCrashDir() throws Exception {
        // the crash folder is kept process-wide: an earlier test's app cache is gone by now
        Field dir = FileUtils.class.getDeclaredField("crashDirPath");
        dir.setAccessible(true);
        dir.set(null, "");
    }

    @Test
    public void crashLinesAreBufferedThenAppendedToCrashLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File log = new File(FileUtils.getCrashDir(app), "crash.log");
        // logImmediate writes at once; the content read back becomes the baseline for the buffered
        // lines.
        CrashLogger.logImmediate(app, "earlier");
        String before = waitFor(log, "earlier");

        // These ten lines are only buffered: the file must stay exactly as before, as the next
        // assertion checks.
        for (int i = 0; i < 10; i++) {
            CrashLogger.logException(app, "line " + i);
        }
        assertEquals(before, read(log));

        // The eleventh line, sent through logMessage, is the one after which all eleven lines
        // appear in the file.
        CrashLogger.logMessage(app, "line 10");
        String after = waitFor(log, "-->line 10");
        // The new lines are appended after the earlier content instead of replacing it.
        assertTrue(after.startsWith(before));
        String added = after.substring(before.length());
        for (int i = 0; i <= 10; i++) {
            // Each line is written as "-->" plus the text plus CRLF; the last line may end the
            // file without a trailing CRLF.
            assertTrue(added.contains("-->line " + i + "\r\n") || added.endsWith("-->line " + i));
        }
    }

    @Test
    public void aCrashLogOver1500KbStartsAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File log = new File(FileUtils.getCrashDir(app), "crash.log");
        try (FileOutputStream out = new FileOutputStream(log)) {
            // 1600 * 1024 = 1,638,400 bytes, above the 1500 KB limit named in the test.
            out.write(new byte[1600 * 1024]);
        }
        CrashLogger.logImmediate(app, "fresh");
        String text = waitFor(log, "-->fresh");
        // Under 1024 characters means the oversized old content was dropped rather than kept ahead
        // of the new line.
        assertTrue(text.length() < 1024);
    }

    @Test
    public void configIsReadFromServerConfigUntilAFetchWithoutValuesReplacesAdConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // Idled first, so posts queued by app startup run before the preferences are seeded.
        ShadowLooper.idleMainLooper();
        SharedPreferences prefs = app.getSharedPreferences("ServerConfig", 0);
        // commit writes synchronously, so the reads below see these values.
        prefs.edit().putString("ad_config", "{\"low_memory_value\":50,\"lucky_ad\":\"on\"}")
                .putString("server", "s1").putLong("ad_rev", 3).commit();

        assertEquals(50, RemoteConfig.getAdConfigInt(app, "low_memory_value", 100));
        // A key absent from ad_config returns the default that the caller passes in.
        assertEquals(5, RemoteConfig.getAdConfigInt(app, "low_memory_percent", 5));
        assertEquals("on", RemoteConfig.getAdConfigString(app, "lucky_ad"));

        // The fetch those reads started completes with no values: ad_config is saved empty, the
        // rest is kept, and reads fall back to their defaults.
        ShadowLooper.idleMainLooper();
        assertEquals("", prefs.getString("ad_config", null));
        assertEquals("s1", prefs.getString("server", null));
        assertEquals(3, prefs.getLong("ad_rev", 0));
        assertEquals(100, RemoteConfig.getAdConfigInt(app, "low_memory_value", 100));
    }

    private static String waitFor(File file, String text) throws Exception {
        // Up to 100 reads 50 ms apart, about 5 s, before failing with the missing text.
        for (int i = 0; i < 100; i++) {
            String content = read(file);
            if (content.contains(text)) {
                return content;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(text + " not in " + file);
    }

    private static String read(File file) throws Exception {
        // ISO_8859_1 maps each byte to one char, so string lengths equal file sizes in bytes; a
        // missing file reads as an empty string.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1) : "";
    }
}
