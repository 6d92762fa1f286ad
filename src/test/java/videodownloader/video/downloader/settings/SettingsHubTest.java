/*
 * Covers SettingActivity and SettingGeneralActivity under Robolectric, and the gallery sync path
 * of a real download. The hub test clicks each row and matches the started activity against
 * parallel arrays of row ids and screen classes. The language test registers this instance on the
 * default EventBus only around the dialog click and counts OpenBrowserEvent posts. The last test
 * runs two downloads against a local HttpServer, one with syncToGallery off and one with it on,
 * and checks which file paths reached ShadowMediaScannerConnection.
 */
package videodownloader.video.downloader.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.net.InetSocketAddress;
import java.util.Locale;

import unnamed.DownloadEngine;
import unnamed.DownloadFactory;
import unnamed.ModelVideo;
import unnamed.OpenBrowserEvent;
import unnamed.SettingsStore;
import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.setting.SettingActivity;
import videodownloader.video.downloader.activity.setting.SettingBrowserActivity;
import videodownloader.video.downloader.activity.setting.SettingDownloadActivity;
import videodownloader.video.downloader.activity.setting.SettingGeneralActivity;
import videodownloader.video.downloader.activity.setting.SettingHelpActivity;

/** J14: the settings hub and the general settings (language, sync to gallery). */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {
    /**
     * Counts OpenBrowserEvent posts while this instance is registered.
     */
    private int openBrowserEvents;

    @Subscribe
    public void onOpenBrowser(OpenBrowserEvent event) {
        openBrowserEvents++;
    }

    @Test
    public void eachRowOpensItsScreenAndTheFooterShowsTheVersion() throws Exception {
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String versionName = hub.getPackageManager().getPackageInfo(hub.getPackageName(), 0).versionName;
        // The footer must show the versionName that PackageManager reports for the app.
        assertEquals(versionName, ((TextView) hub.findViewById(R.id.m3)).getText().toString());

        // rows[i] must open screens[i], so the two arrays must keep the same length and order.
        int[] rows = {R.id.bn, R.id.bh, R.id.bo, R.id.bp};
        Class<?>[] screens = {SettingDownloadActivity.class, SettingBrowserActivity.class,
                SettingGeneralActivity.class, SettingHelpActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pickedLanguageIsAppliedSavedAndReopensTheBrowser() {
        // Priority is set to -1 before the screen is built, and the label must then show
        // R.string.fm.
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).priority = -1;
        SettingGeneralActivity general = Robolectric.buildActivity(SettingGeneralActivity.class).setup().get();
        assertEquals(general.getString(R.string.fm), ((TextView) general.findViewById(R.id.lg)).getText().toString());
        EventBus.getDefault().register(this);
        try {
            general.findViewById(R.id.bd).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // 12 is "Portugues(Brasil)"
            dialog.getListView().performItemClick(null, 12, 12);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The stored priority equals the clicked list position, 12. The resources now carry Locale
        // pt_BR, the screen finishes, and exactly one OpenBrowserEvent was posted.
        assertEquals(12, SettingsStore.getInstance(general).priority);
        assertEquals(new Locale("pt", "BR"), general.getResources().getConfiguration().locale);
        assertTrue(general.isFinishing());
        assertEquals(1, openBrowserEvents);
    }

    @Test
    public void syncToGalleryRowFlipsTheStoredFlag() {
        SettingGeneralActivity general = Robolectric.buildActivity(SettingGeneralActivity.class).setup().get();
        // The click must flip the stored flag and the switch, and set the label to R.string.ex
        // when the flag turns off or R.string.ez when it turns on, without closing the screen.
        boolean before = SettingsStore.getInstance(general).syncToGallery;
        general.findViewById(R.id.bt).performClick();
        assertEquals(!before, SettingsStore.getInstance(general).syncToGallery);
        assertEquals(!before, ((SwitchCompat) general.findViewById(R.id.ib)).isChecked());
        assertEquals(general.getString(before ? R.string.ex : R.string.ez),
                ((TextView) general.findViewById(R.id.m6)).getText().toString());
        assertFalse(general.isFinishing());
    }

    @Test
    public void aFinishedDownloadGoesToTheMediaScannerOnlyWithSyncOn() throws Exception {
        // Answers every path with Content-Length 3 and a 3-byte body, then closes the exchange.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[3]);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // Sets the allowMobileDownload setting before either download is started.
        SettingsStore.getInstance(app).allowMobileDownload = true;
        // Each round uses its own link and file name (syncfalse.mp4, then synctrue.mp4), so the
        // saved-path check of one round cannot match the other round's file.
        for (boolean sync : new boolean[]{false, true}) {
            SettingsStore.getInstance(app).syncToGallery = sync;
            String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/sync" + sync + ".mp4";
            ModelVideo record = DownloadFactory.create(app, link, "", 2, "sync" + sync + ".mp4");
            DownloadFactory.start(app, record);
            // Polls up to 500 times with 20 ms sleeps (about 10 seconds) until getStatus returns
            // -3.
            for (int i = 0; i < 500 && DownloadEngine.getStatus(link, record.getFilePath(app)) != -3; i++) {
                Thread.sleep(20);
            }
            // the last status event reaches the main looper before the test ends
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            // Fails here if the polling loop ran out before the status reached -3.
            assertEquals(-3, DownloadEngine.getStatus(link, record.getFilePath(app)));
            // The file path must be among the scanner's saved paths exactly when sync was on.
            assertEquals(sync, ShadowMediaScannerConnection.getSavedPaths().contains(record.getFilePath(app)));
            // the first-run import of later tests would list it
            assertTrue(record.getFile(app).delete());
        }
        // A delay of 0 stops the server at once.
        server.stop(0);
    }
}
