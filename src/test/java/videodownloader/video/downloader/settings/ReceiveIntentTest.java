/*
 * Drives ReceiveIntentActivity with ACTION_VIEW intents under Robolectric and checks three things:
 * the dialog it shows, what its positive button does, and which links make it finish at once. Each
 * test gets a local HttpServer on a free port that answers every path with BODY zero bytes, so
 * size lookups and real downloads run against it. The @Before method marks external storage
 * mounted and grants write permission before any activity is built. The @After method stops the
 * server and resets the static download folder state, because that state outlives a single test.
 * The last test checks only that ReceiveActivity forwards to DownloadVideosActivity.
 */
package videodownloader.video.downloader.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import unnamed.DownloadEngine;
import unnamed.DownloadFactory;
import unnamed.FileUtils;
import unnamed.ModelVideo;
import unnamed.RecordDao;
import unnamed.SettingsStore;
import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.DownloadVideosActivity;
import videodownloader.video.downloader.activity.PreviewVideoActivity;
import videodownloader.video.downloader.activity.ReceiveActivity;
import videodownloader.video.downloader.activity.ReceiveIntentActivity;

/** J12: a shared link opens the receive dialog; Download queues it; links without a file are refused. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveIntentTest {
    /**
     * Size of every response body: 200 * 1024 = 204800 bytes. Both the size shown in the dialog
     * and the length of a finished file are compared against it.
     */
    private static final int BODY = 200 * 1024;
    /**
     * Created in start and stopped in stop, so each test has its own port. Links read the port
     * through getAddress().getPort().
     */
    private HttpServer server;

    @Before
    public void start() throws Exception {
        // Runs before every test, so storage checks made by the activities under test see mounted
        // external storage and a granted write permission.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // no Content-Length: the body is sent chunked, so its size has to be counted
        server.createContext("/", exchange -> {
            // Status 200 for every path, including the query string in the first test's link.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                // Writes 204800 zero bytes. Try-with-resources closes the stream, which ends the
                // chunked body.
                out.write(new byte[BODY]);
            }
        });
        server.start();
    }

    @After
    public void stop() throws Exception {
        // A delay of 0 stops the server at once without waiting for open exchanges.
        server.stop(0);
        // the download folder is process-wide: the next test's app would import the videos left in it
        Field folder = FileUtils.class.getDeclaredField("downloadDirPath");
        folder.setAccessible(true);
        folder.set(null, "");
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).downloadPath = "";
    }

    @Test
    public void newLinkShowsTypeAndCountedSizeAndDownloadQueuesIt() throws Exception {
        // The link keeps a query string after the file name. The same full string is later the key
        // for RecordDao.findByLink, so the record must be stored under the whole link.
        String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/clip.mp4?x=1";
        ReceiveIntentActivity activity = Robolectric.buildActivity(ReceiveIntentActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // setup() runs create, start and resume, so the dialog already exists and getLatestDialog
        // returns it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.cs), shadowOf(dialog).getTitle().toString());
        ImageView type = dialog.findViewById(R.id.fc);
        // a video has the code 2 everywhere, and its icon
        assertEquals(R.drawable.ew, shadowOf(type.getDrawable()).getCreatedFromResId());

        TextView size = dialog.findViewById(R.id.l7);
        String expected = Formatter.formatFileSize(activity, BODY);
        // The size arrives asynchronously from the server. The loop polls up to 300 times with 10
        // ms sleeps (about 3 seconds), idling the main looper each time so posted UI updates run,
        // and stops as soon as the text matches.
        for (int i = 0; i < 300 && !expected.equals(size.getText().toString()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(expected, size.getText().toString());

        // The positive button must store a record for the link and finish the activity. Idling the
        // looper lets posted work run before the lookup.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ModelVideo record = RecordDao.getInstance().findByLink(activity, link);
        assertNotNull(record);
        // This is the same file type value that the other tests pass to DownloadFactory.create.
        assertEquals(2, record.fileType);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLongNameIsShortenedToAFreeName() throws Exception {
        // Builds a 204-character name: 200 'a' characters plus ".mp4".
        String name = new String(new char[200]).replace('\0', 'a') + ".mp4";
        // Creates an empty file named with the last 100 characters of that name (96 'a's plus
        // ".mp4"). A shortened name of that form is then already taken, and the dialog must choose
        // another.
        File taken = new File(FileUtils.getSaveDir(RuntimeEnvironment.getApplication()), name.substring(name.length() - 100));
        new FileOutputStream(taken).close();
        Robolectric.buildActivity(ReceiveIntentActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name))).setup();
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.l6)).getText().toString();
        // Passes only if the shown name keeps the extension and names no existing file in the same
        // folder. The message argument prints the shown name on failure.
        assertTrue(shown, shown.endsWith(".mp4") && !new File(taken.getParent(), shown).exists());
        // Removes the placeholder so later tests do not find it in the save folder.
        assertTrue(taken.delete());
    }

    @Test
    public void downloadedLinkOffersToOpenTheFile() throws Exception {
        String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/old.mp4";
        // Creates and inserts a record without downloading, then writes 3000 bytes at its file
        // path, so the activity finds both a record and a file on disk.
        ModelVideo record = DownloadFactory.create(RuntimeEnvironment.getApplication(), link, "", 2, "old.mp4");
        RecordDao.insert(RuntimeEnvironment.getApplication(), record);
        try (FileOutputStream out = new FileOutputStream(record.getFile(RuntimeEnvironment.getApplication()))) {
            out.write(new byte[3000]);
        }
        ReceiveIntentActivity activity = Robolectric.buildActivity(ReceiveIntentActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.a_), shadowOf(dialog).getTitle().toString());
        // The size shown is the file's own length of 3000 bytes, not the 204800 the server would
        // send.
        assertEquals(Formatter.formatFileSize(activity, 3000), ((TextView) dialog.findViewById(R.id.l7)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity returns the Intent fired by the positive button.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkWhoseFinishedFileWasRemovedBringsItBack() throws Exception {
        String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/removed.mp4";
        // Sets the allowMobileDownload setting before a real download is started from the local
        // server.
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).allowMobileDownload = true;
        ModelVideo record = DownloadFactory.create(RuntimeEnvironment.getApplication(), link, "", 2, "removed.mp4");
        DownloadFactory.start(RuntimeEnvironment.getApplication(), record);
        File file = record.getFile(RuntimeEnvironment.getApplication());
        // Polls DownloadEngine.getStatus up to 500 times with 20 ms sleeps (about 10 seconds)
        // until it returns -3.
        for (int i = 0; i < 500 && DownloadEngine.getStatus(link, file.getPath()) != -3; i++) {
            Thread.sleep(20);
        }
        // Deleting the file leaves the record in place. That is the case the activity must handle
        // by downloading the file again.
        assertTrue(file.delete());
        Robolectric.buildActivity(ReceiveIntentActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        for (int i = 0; i < 500 && DownloadEngine.getStatus(link, file.getPath()) != -3; i++) {
            Thread.sleep(20);
        }
        // The extra 100 ms sleep and the looper idle let the last queued main-thread work run
        // before the length check.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        // A full 204800-byte file shows that the second download ran to the end.
        assertEquals(BODY, file.length());
        assertTrue(file.delete());
    }

    @Test
    public void linkWithoutAFileNameIsRefused() {
        // Two links must make the activity finish during setup: one whose path ends in a slash,
        // and one intent that carries no data at all.
        ReceiveIntentActivity activity = Robolectric.buildActivity(ReceiveIntentActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:1/folder/"))).setup().get();
        assertTrue(activity.isFinishing());
        ReceiveIntentActivity empty = Robolectric.buildActivity(ReceiveIntentActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void receiveActivityOpensTheDownloadsFirstTab() {
        // Built without an intent. The activity must start DownloadVideosActivity with a position
        // extra of 0, and the default of -1 makes a missing extra fail the check.
        ReceiveActivity activity = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadVideosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("position", -1));
        assertTrue(activity.isFinishing());
    }
}
