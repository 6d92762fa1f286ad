/*
 * Runs the download engine against an in-process HTTP server on a loopback port and checks four
 * outcomes: a completed download, a paused and resumed one, a failed one, and one held on mobile
 * data. setUp seeds BODY and starts a server that serves it for any .mp4 path, honouring a numeric
 * Range start. It then waits for app startup, points the settings at a private folder and
 * registers for status events. Each test creates a record through DownloadFactory, starts it,
 * polls DownloadEngine with waitFor while idling the main looper, and compares the written file
 * with BODY. The volatile slow flag is shared with the server thread so that a pause lands
 * mid-file.
 */
package videodownloader.video.downloader.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import unnamed.DownloadEngine;
import unnamed.DownloadActionManager;
import unnamed.DownloadFactory;
import unnamed.DownloadFileUtils;
import unnamed.DownloadStatusEvent;
import unnamed.ModelVideo;
import unnamed.RecordDao;
import unnamed.SettingsStore;
import videodownloader.video.downloader.core.Results;

/** J9: the engine downloads a file served from 127.0.0.1 into the chosen folder; pause, resume, errors, Wi-Fi only. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    /**
     * Static and refilled with the same seeded bytes before every test, so all tests see identical
     * content; 300 * 1024 = 307200 bytes is 37 full 8192-byte chunks plus one of 4096, leaving
     * room to pause between chunks.
     */
    static final byte[] BODY = new byte[300 * 1024];
    private HttpServer server;
    private Application app;
    private File folder;
    /**
     * Entries are the status, a space, then the file path; onEvent fills it only on the main
     * thread, so tests read it after the main looper has been idled.
     */
    private final List<String> statuses = new ArrayList<>();
    /** While set, the server sends slowly, so a pause lands mid-file. */
    private volatile boolean slow;

    @Before
    public void setUp() throws Exception {
        // A fixed seed gives the same bytes each time, so a resumed transfer joins parts of the
        // same content.
        new Random(7).nextBytes(BODY);
        // Cleared before the register call at the end of setUp, so this test subscribes on a fresh
        // default bus.
        resetEventBus();
        // Port 0 lets the system pick a free port; link() reads the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Any path not ending in .mp4 gets 404 with length -1, which sends no body;
            // missingFileEndsInError relies on this with gone.txt.
            if (!exchange.getRequestURI().getPath().endsWith(".mp4")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Every non-digit is stripped, so a header of "bytes=16384-" gives 16384, and a
            // request without the header starts at byte 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (from > 0) {
                // Only a partial reply carries Content-Range; from 16384 it reads "bytes
                // 16384-307199/307200".
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (BODY.length - 1) + "/" + BODY.length);
            }
            // A Range start gives 206 with the remaining length, for example 307200 - 16384 =
            // 290816; otherwise 200 with the full 307200.
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, BODY.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // Writes in 8192-byte steps from the requested start and flushes each one, so the
                // client sees progress early and getSoFar turns positive before the end.
                for (int i = from; i < BODY.length; i += 8192) {
                    out.write(BODY, i, Math.min(8192, BODY.length - i));
                    out.flush();
                    // At 30 ms for each of 38 writes, a slow transfer takes about 1.1 s, long
                    // enough for the tests to pause it mid-file.
                    if (slow) {
                        Thread.sleep(30);
                    }
                }
            } catch (Exception e) {
                // the client went away: a pause
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        // the app's start sets the folder to the default one when it scans it: let it finish first
        Results.awaitStartup();
        folder = new File(app.getFilesDir(), "chosen");
        folder.mkdirs();
        // Downloads land in folder under their file name, which the first test checks against the
        // path the record reports.
        SettingsStore.getInstance(app).downloadPath = folder.getAbsolutePath();
        // Keeps the network type from holding downloads; only the Wi-Fi test turns it off, and
        // tearDown turns it back on.
        SettingsStore.getInstance(app).allowMobileDownload = true;
        // Registered last, after the bus reset and the settings, so only this test's downloads
        // feed statuses.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Drained before unregistering, so events from background work still reach this test's
        // list instead of waiting on the main looper.
        settle();
        EventBus.getDefault().unregister(this);
        server.stop(0);
        // SettingsStore lives as long as the process: later tests get the default folder again
        SettingsStore.getInstance(app).downloadPath = "";
        SettingsStore.getInstance(app).allowMobileDownload = true;
    }

    /**
     * MAIN mode delivers through the main looper, which Robolectric runs only when idled; this is
     * why waitFor and settle idle it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadStatusEvent event) {
        // For a finished clip this records something like "-3 " followed by the full path inside
        // the chosen folder.
        statuses.add(event.status + " " + event.filePath);
    }

    private String link(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    /**
     * The bus is process-wide, while Robolectric gives each test a new main looper: a delivery
     * still pending from an earlier test would hold the main-thread poster.
     */
    static void resetEventBus() throws Exception {
        // Clearing the private static defaultInstance by reflection makes the next
        // EventBus.getDefault() build a new bus; this depends on the library keeping that field
        // name.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Lets the last events of background work reach the main looper before the test ends. */
    static void settle() throws InterruptedException {
        // The sleep lets background threads post their last events, and the idle then delivers
        // them on the main thread.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of about 20 ms each, roughly 10 s; on timeout it returns without
        // failing, leaving the assertions that follow to report the problem.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle delivers whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadEndsCompletedWithTheSameBytesInTheChosenFolder() throws Exception {
        // Reset so the later check for exactly 1 holds no matter what earlier tests downloaded.
        SettingsStore.getInstance(app).downloadedCount = 0;
        ModelVideo record = DownloadFactory.create(app, link("clip.mp4"), "http://127.0.0.1/page", 2, "clip.mp4");
        DownloadFactory.start(app, record);
        String path = record.getFilePath(app);
        // Waits for both the engine status and the event, since the event reaches statuses through
        // the main looper after the status has changed.
        waitFor(() -> DownloadEngine.getStatus(record.getDownloadLink(), path) == -3 && statuses.contains("-3 " + path));

        assertTrue(statuses + " " + path, statuses.contains("-3 " + path));
        assertEquals(new File(folder, "clip.mp4").getAbsolutePath(), path);
        assertArrayEquals(BODY, Files.readAllBytes(new File(path).toPath()));
        // The partial file must be gone once the download completes, leaving only the finished
        // file.
        assertFalse(new File(DownloadFileUtils.getPartialPath(path)).exists());
        // The id is derived from the link and the path; getTotal and getSoFar are looked up by it.
        int id = DownloadFileUtils.generateId(record.getDownloadLink(), path);
        // Both counters equal 307200, the length the server announced.
        assertEquals(BODY.length, DownloadEngine.getTotal(id));
        assertEquals(BODY.length, DownloadEngine.getSoFar(id));
        // the listener marked the record done: it moved from the queued list to the finished one
        assertTrue(RecordDao.getQueued(app).isEmpty());
        assertEquals("clip.mp4", RecordDao.getDownloadedPage(app, 0).get(0).getFileName());
        // the browser's download button reads the count to open the finished tab
        assertEquals(1, SettingsStore.getInstance(app).downloadedCount);
    }

    @Test
    public void pausedDownloadKeepsItsPartAndResumesToTheWholeFile() throws Exception {
        // Set before starting, so the first bytes already trickle and the pause cannot miss the
        // transfer.
        slow = true;
        ModelVideo record = DownloadFactory.create(app, link("slow.mp4"), "", 2, "slow.mp4");
        DownloadFactory.start(app, record);
        String path = record.getFilePath(app);
        int id = DownloadFileUtils.generateId(record.getDownloadLink(), path);
        // Pausing only after some bytes have arrived ensures the partial file has content to keep.
        waitFor(() -> DownloadEngine.getSoFar(id) > 0);
        DownloadEngine.pauseAll();
        waitFor(() -> DownloadEngine.getStatus(id, path) == -2);

        assertEquals(-2, DownloadEngine.getStatus(id, path));
        assertTrue(statuses.contains("-2 " + path));
        long part = new File(DownloadFileUtils.getPartialPath(path)).length();
        // A size strictly between 0 and 307200 shows the pause landed mid-file and the partial
        // data was kept.
        assertTrue(part > 0 && part < BODY.length);
        // The final path appears only on completion, so a paused task must not have created it.
        assertFalse(new File(path).exists());

        // Cleared so the resumed transfer runs at full speed; if it sends a Range start, the
        // server answers 206 from that byte and the joined file must still equal BODY.
        slow = false;
        DownloadActionManager.getInstance().resume(app, record);
        waitFor(() -> DownloadEngine.getStatus(id, path) == -3);
        assertArrayEquals(BODY, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void pauseThenAnImmediateResumeEndsWithTheWholeFile() throws Exception {
        slow = true;
        ModelVideo record = DownloadFactory.create(app, link("again.mp4"), "", 2, "again.mp4");
        DownloadFactory.start(app, record);
        String path = record.getFilePath(app);
        int id = DownloadFileUtils.generateId(record.getDownloadLink(), path);
        waitFor(() -> DownloadEngine.getSoFar(id) > 0);
        // Pauses only this task by its id, instead of pauseAll as in the test above.
        DownloadEngine.pause(id);
        // as the Downloads row does: the next tap reads the status at once, while the server is
        // still slow, and resumes only a paused task
        assertEquals(-2, DownloadEngine.getStatus(id, path));
        // The resume follows the status check at once, while the paused transfer's handler may
        // still be sleeping between chunks, and the file must still end up whole.
        DownloadActionManager.getInstance().resume(app, record);
        waitFor(() -> DownloadEngine.getStatus(id, path) == -3);
        assertArrayEquals(BODY, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void missingFileEndsInError() throws Exception {
        // The .txt path hits the server's 404 branch, so this download must end in the error
        // status.
        ModelVideo record = DownloadFactory.create(app, link("gone.txt"), "", 7, "gone.txt");
        DownloadFactory.start(app, record);
        String path = record.getFilePath(app);
        waitFor(() -> DownloadEngine.getStatus(record.getDownloadLink(), path) == -1);
        assertEquals(-1, DownloadEngine.getStatus(record.getDownloadLink(), path));
        assertTrue(statuses + " " + path, statuses.contains("-1 " + path));
        // No file may be left at the final path after the error.
        assertFalse(new File(path).exists());
    }

    @Test
    public void wifiOnlyHoldsTheDownloadOnMobileData() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow connectivity manager now reports a connected mobile network as the active
        // one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Mobile downloads are disallowed only after the mobile network is in place, so start must
        // hold this download.
        SettingsStore.getInstance(app).allowMobileDownload = false;
        ModelVideo record = DownloadFactory.create(app, link("held.mp4"), "", 2, "held.mp4");
        DownloadFactory.start(app, record);
        String path = record.getFilePath(app);
        // A held download reports the same -2 status as a paused one, so the test waits for that
        // event.
        waitFor(() -> statuses.contains("-2 " + path));

        assertEquals(-2, DownloadEngine.getStatus(record.getDownloadLink(), path));
        assertFalse(new File(path).exists());
        assertFalse(DownloadFactory.shouldShowTip(app));

        // on Wi-Fi it runs
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The same record is resumed once the active network is Wi-Fi, and it must then run to
        // completion.
        DownloadActionManager.getInstance().resume(app, record);
        waitFor(() -> DownloadEngine.getStatus(record.getDownloadLink(), path) == -3);
        assertArrayEquals(BODY, Files.readAllBytes(new File(path).toPath()));
    }
}
