/*
 * Checks that VDApplication.onCreate has run to its end under Robolectric: the instance is
 * reachable, its settings and videoDao are set, the first start time is stored and a receiver for
 * the alarm action is registered. It also checks that register keeps an activity once and that
 * destroying the activity removes it from the list.
 */
package videodownloader.video.downloader.core;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import videodownloader.video.downloader.app.VDApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: VDApplication.onCreate runs to its end: graph injected, first start time kept, alarm receiver registered;
 * registered activities are dropped on destroy. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void theApplicationStartsWholly() {
        VDApplication app = (VDApplication) RuntimeEnvironment.getApplication();
        assertSame(app, VDApplication.getInstance());
        assertNotNull(app.settings);
        assertNotNull(app.videoDao);
        // The first start time is stored under "pref_first_startup_time" and is greater than 0
        // once onCreate has run.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("pref_first_startup_time", 0L) > 0L);
        boolean alarmReceiver = false;
        // Checks every registered receiver; one filter with the alarm action is enough.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            alarmReceiver |= wrapper.getIntentFilter().hasAction("com.malib.intent.action.SCHEDULE_ALARM");
        }
        assertTrue(alarmReceiver);
    }

    @Test
    public void aRegisteredActivityIsDroppedWhenDestroyed() {
        VDApplication app = (VDApplication) RuntimeEnvironment.getApplication();
        // A plain Activity, only created, is enough for register.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        app.register(controller.get());
        // Registering the same activity twice keeps a single entry.
        app.register(controller.get());
        assertEquals(1, app.activities.size());
        // Destroying the activity alone removes it; the test never unregisters it.
        controller.destroy();
        assertFalse(app.activities.contains(controller.get()));
    }
}
