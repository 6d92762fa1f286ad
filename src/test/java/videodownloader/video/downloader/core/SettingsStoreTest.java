/*
 * Checks that SettingsStore's fields survive a save and a reload, how it reads a saved string that
 * lacks some fields, and AppSettings' proxy rule. restart clears the store's static instance by
 * reflection, so the next getInstance builds a fresh object from the saved preferences; @After
 * calls it with null, so each test begins without a cached store.
 */
package videodownloader.video.downloader.core;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import unnamed.AppSettings;
import unnamed.SettingsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** SettingsStore keeps its fields across a restart; AppSettings' proxy and agent rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void savedFieldsComeBackAfterARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Results.awaitStartup();
        File movies = new File(app.getFilesDir(), "Movies");
        movies.mkdirs();
        SettingsStore store = SettingsStore.getInstance(app);
        store.downloadPath = movies.getPath();
        store.allowMobileDownload = false;
        store.priority = 3;
        store.downloadedCount = 7;
        // Saves before restart, which discards the in-memory object.
        store.save(app);

        SettingsStore again = restart(app);
        assertEquals(movies.getPath(), again.downloadPath);
        assertFalse(again.allowMobileDownload);
        assertEquals(3, again.priority);
        assertEquals(7, again.downloadedCount);
    }

    @Test
    public void aSavedStringWithoutTheLaunchTimeGivesZero() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Results.awaitStartup();
        // A saved string holding only "war" at 2: priority reads 2, the launch time reads 0 and
        // allowMobileDownload stays true.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("waa", "{\"war\":2}").commit();
        SettingsStore store = restart(app);
        assertEquals(0L, store.firstLaunchTime);
        assertEquals(2, store.priority);
        assertTrue(store.allowMobileDownload);
    }

    @Test
    public void aProxyIsInUseExactlyWhenAModeIsChosen() {
        AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
        // A new AppSettings starts with no proxy; mode 1 turns it on and mode 0 turns it off
        // again.
        assertFalse(settings.getUseProxy());
        settings.setProxyMode(1);
        assertTrue(settings.getUseProxy());
        settings.setProxyMode(0);
        assertFalse(settings.getUseProxy());
    }

    @After
    public void forgetTheStore() throws Exception {
        restart(null);
    }

    /** Drops the process-wide store, then reads it again for app (when not null). */
    static SettingsStore restart(Application app) throws Exception {
        Field instance = SettingsStore.class.getDeclaredField("instance");
        // The field is private, so access has to be granted before setting it to null.
        instance.setAccessible(true);
        instance.set(null, null);
        // With null it only clears the instance, as the @After steps need.
        return app == null ? null : SettingsStore.getInstance(app);
    }
}
