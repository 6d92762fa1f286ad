/*
 * Puts an mp4 and a text file into a private folder, points SettingsStore at it and runs
 * MediaScanner's result through ListLoadTask. Record counts from CountCheckTask before and after
 * the scan show that only the video became a record. A second scan, passed true, must add nothing.
 * The @After step drops the static store so the next test's app does not start on this folder.
 */
package videodownloader.video.downloader.core;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.CountCheckTask;
import unnamed.FileUtils;
import unnamed.ListLoadTask;
import unnamed.Loader;
import unnamed.MediaScanner;
import unnamed.RecordDao;
import unnamed.SettingsStore;
import unnamed.Task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static videodownloader.video.downloader.core.Results.first;

/** J1: the start-up import turns the videos in the download folder into finished records, once. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunImportTest {

    /** SettingsStore is static: the next test's app must not start on this test's folder. */
    @After
    public void forgetTheFolder() throws Exception {
        SettingsStoreTest.restart(null);
    }

    @Test
    public void videosInTheDownloadFolderBecomeRecordsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Start-up work on the io thread has finished before counting, so it cannot change the
        // count in the middle of the test.
        Results.awaitStartup();
        // SettingsStore outlives a test: point it at this test's own folder.
        File dir = new File(app.getFilesDir(), "scanned");
        dir.mkdirs();
        // FileUtils.getSaveDir reads the folder from the store, as the next assertion confirms.
        SettingsStore.getInstance(app).downloadPath = dir.getPath();
        assertEquals(dir.getPath(), FileUtils.getSaveDir(app));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "first-run-import.mp4"))) {
            // A non-empty file of 1234 zero bytes.
            out.write(new byte[1234]);
        }
        // An empty non-video file, which must not become a record.
        new File(dir, "notes.txt").createNewFile();

        long before = first(Task.<Long>create(new CountCheckTask()));
        // start() runs the loader on the calling thread, so the records exist when the assertions
        // below run.
        Loader.create(new ListLoadTask(MediaScanner.scan(app, false))).start();
        assertTrue(RecordDao.existsByFileName(app, "first-run-import.mp4"));
        assertFalse(RecordDao.existsByFileName(app, "notes.txt"));
        // Exactly one new record: the mp4 file.
        assertEquals(before + 1, (long) first(Task.<Long>create(new CountCheckTask())));

        // A second scan over the same folder leaves the count at before + 1, so a file is never
        // recorded twice.
        Loader.create(new ListLoadTask(MediaScanner.scan(app, true))).start();
        assertEquals(before + 1, (long) first(Task.<Long>create(new CountCheckTask())));
    }
}
