/*
 * Robolectric tests of the in-progress downloads tab, fetching files from a local HttpServer on a
 * free port. The handler answers any path ending in /gone.mp4 with 404. For every other path it
 * sends the first 8192 of 65536 bytes, then blocks on the release latch before sending the rest,
 * so a download stays active until a test counts it down. Each test inserts queued records through
 * queued, opens tab 0 and drives rows or the options menu. It then polls through await until the
 * result shows in the list, the files or RecordDao. tearDown releases the latch, stops the server
 * and restores allowMobileDownload.
 */
package videodownloader.video.downloader.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.DownloadingVideosFragment;
import unnamed.ModelVideo;
import unnamed.NetworkStateEvent;
import unnamed.SettingsStore;
import unnamed.RecordDao;
import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.DownloadVideosActivity;
import videodownloader.video.downloader.activity.setting.SettingDownloadActivity;

/** J10: the downloads-in-progress tab, with a file served from 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadingTabTest {
    /**
     * A 64 KB payload filled in setUp with i mod 256, so a full byte compare catches missing or
     * misplaced ranges.
     */
    private static final byte[] BODY = new byte[64 * 1024];
    private HttpServer server;
    /**
     * JUnit makes a new instance for each test, so every test starts with a fresh latch and a
     * server that holds back the rest of the body.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        Screens.settle();
        shadowOf((Application) Screens.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) i;
        }
        // Port 0 takes any free port, which queued reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Sends the first 8 KB at once and the rest only after release, so the download stays active.
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/gone.mp4")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // The full length is announced up front, so the client expects 65536 bytes although
            // only 8192 arrive at first.
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY, 0, 8192);
                out.flush();
                // Waits at most 20 seconds. When the wait times out, the rest of the body is still
                // sent.
                release.await(20, TimeUnit.SECONDS);
                out.write(BODY, 8192, BODY.length - 8192);
            } catch (Exception e) {
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Counting down first frees any handler still blocked on the latch before the server
        // stops.
        release.countDown();
        server.stop(0);
        // SettingsStore is shared across tests, so the Wi-Fi-only setting turned on by the network
        // test is put back here.
        SettingsStore.getInstance(Screens.app()).allowMobileDownload = true;
    }

    private ModelVideo queued(String name) throws Exception {
        // State 1 with no bytes gives a queued record with no file, and its link points at this
        // server under the record's name.
        return Screens.record(name, 1, System.currentTimeMillis(), null,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling then sleeping 20 ms, about ten seconds. The final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    private static String status(ListView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.l3)).getText().toString();
    }

    @Test
    public void resumePauseAndResumeARowUntilItIsDone() throws Exception {
        ModelVideo video = queued("clip.mp4");
        DownloadVideosActivity activity = Screens.open(0);
        DownloadingVideosFragment fragment = Screens.fragment(activity, DownloadingVideosFragment.class);
        ListView list = Screens.list(fragment);
        assertEquals("clip.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.lh)).getText().toString());
        // Statuses are compared with the string resource in lower case, which is how the row shows
        // them.
        String paused = activity.getString(R.string.fb).toLowerCase();
        assertEquals(paused, status(list));

        // an idle row resumes: the download starts and stays active
        list.getChildAt(0).findViewById(R.id.ez).performClick();
        // The download writes to the final path plus .temp. Once 8192 bytes are there, the first
        // chunk has arrived and the run is blocked on the latch.
        File partial = new File(video.getFilePath(activity) + ".temp");
        await(() -> partial.length() >= 8192);
        await(() -> !status(Screens.list(fragment)).equals(paused));

        // an active row pauses
        Screens.list(fragment).getChildAt(0).findViewById(R.id.ez).performClick();
        // The pause is recorded at once in the fragment's static set of paused links, before the
        // running transfer ends.
        assertTrue(DownloadingVideosFragment.getPausedLinks().contains(video.getDownloadLink()));
        ShadowLooper.idleMainLooper();
        // the pause shows at once, while the run still waits on the server
        assertEquals(paused, status(Screens.list(fragment)));
        // There is no final file yet, only the .temp file.
        assertFalse(video.getFile(activity).exists());

        // an immediate second tap resumes; it completes and leaves the tab for the finished list
        Screens.list(fragment).getChildAt(0).findViewById(R.id.ez).performClick();
        // Releasing the latch after the second tap lets the remaining 57344 bytes through (65536
        // minus 8192).
        release.countDown();
        await(() -> video.getFile(activity).exists());
        await(() -> RecordDao.getQueued(activity).isEmpty());
        // The final file holds the whole body in order.
        assertArrayEquals(BODY, Files.readAllBytes(video.getFile(activity).toPath()));
        // The tab counts as empty when no row is attached or the first row's view is not visible.
        await(() -> Screens.list(fragment).getChildAt(0) == null
                || Screens.list(fragment).getChildAt(0).findViewById(R.id.eh).getVisibility() != View.VISIBLE);
        // Completion also clears the link from the paused set.
        assertFalse(DownloadingVideosFragment.getPausedLinks().contains(video.getDownloadLink()));
    }

    /**
     * A negative type removes every network and leaves none active. Any other type makes one
     * connected network of that type the active one.
     */
    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) Screens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).clearAllNetworks();
        NetworkInfo info = null;
        if (type >= 0) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(manager).addNetwork(ShadowNetwork.newInstance(1), info);
        }
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    @Test
    public void networkTipFollowsTheNetworkAndWifiOnly() throws Exception {
        network(-1);
        // No network and Wi-Fi only are both set before the screen opens, so the tip shows from
        // the start.
        SettingsStore.getInstance(Screens.app()).allowMobileDownload = false;
        DownloadVideosActivity activity = Screens.open(0);
        View tip = Screens.fragment(activity, DownloadingVideosFragment.class).getView().findViewById(R.id.gz);
        assertEquals(View.VISIBLE, tip.getVisibility());

        // mobile data only while Wi-Fi only is set: the tip stays and leads to the download settings
        network(ConnectivityManager.TYPE_MOBILE);
        // The fragment updates on NetworkStateEvent from the bus, so an event is posted after each
        // shadow change. The bus is the one made anew after settle.
        EventBus.getDefault().post(new NetworkStateEvent());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals(SettingDownloadActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        network(ConnectivityManager.TYPE_WIFI);
        EventBus.getDefault().post(new NetworkStateEvent());
        ShadowLooper.idleMainLooper();
        // Once Wi-Fi is connected, the tip is removed from layout altogether, not just hidden.
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void aFailedDownloadShowsItsErrorLabel() throws Exception {
        // This name draws a 404 from the server.
        queued("gone.mp4");
        DownloadVideosActivity activity = Screens.open(0);
        DownloadingVideosFragment fragment = Screens.fragment(activity, DownloadingVideosFragment.class);
        // The tap starts the download, and the 404 must turn the row's status into the failed
        // text.
        Screens.list(fragment).getChildAt(0).findViewById(R.id.ez).performClick();
        String failed = activity.getString(R.string.co).toLowerCase();
        await(() -> status(Screens.list(fragment)).equals(failed));
    }

    @Test
    public void selectAllThenDeleteRemovesRecordsAndFiles() throws Exception {
        ModelVideo first = queued("a.mp4");
        ModelVideo second = queued("b.mp4");
        File partial = new File(first.getFilePath(Screens.app()) + ".temp");
        // A .temp file is written for the first record, so the delete can be seen removing partial
        // data too.
        Files.write(partial.toPath(), new byte[]{1, 2, 3});
        DownloadVideosActivity activity = Screens.open(0);
        DownloadingVideosFragment fragment = Screens.fragment(activity, DownloadingVideosFragment.class);

        // Menu id 3 selects both rows, and the toolbar title then shows the selected count,
        // upper-cased.
        fragment.onOptionsItemSelected(new RoboMenuItem(3));
        assertEquals(activity.getString(R.string.selected_count, "2").toUpperCase(), activity.toolbar.getTitle().toString());
        // Menu id 2 deletes the selection.
        fragment.onOptionsItemSelected(new RoboMenuItem(2));
        await(() -> RecordDao.getQueued(activity).isEmpty());
        await(() -> Screens.list(fragment).getChildAt(0) == null
                || Screens.list(fragment).getChildAt(0).findViewById(R.id.eh).getVisibility() != View.VISIBLE);
        assertFalse(partial.exists());
        // The fragment's mode field is back to 0 once the delete has finished.
        assertEquals(0, fragment.mode);
    }
}
