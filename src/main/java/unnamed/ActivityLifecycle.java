/*
 * Removes destroyed activities from the list the application holds, and gives lifecycle listeners
 * an empty base to extend. Callbacks implements every event as a no-op, so a subclass overrides
 * only the events it handles. handleActivityDestroyed is static and takes the application
 * explicitly, so any such callback can call it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import videodownloader.video.downloader.app.VDApplication;

/**
 * Tracks the application's activities across their lifecycle.
 */
public final class ActivityLifecycle {
    /**
     * Drops a destroyed activity from the ones the application holds.
     */
    public static void handleActivityDestroyed(Activity activity, VDApplication application) {
        application.activities.remove(activity);
    }

    /**
     * Lifecycle callbacks where each event does nothing unless overridden.
     */
    public abstract static class Callbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Every event is empty; abstract only stops the base itself from being instantiated and
         * registered unchanged.
         */
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override public void onActivityStarted(Activity activity) {
        }

        @Override public void onActivityResumed(Activity activity) {
        }

        @Override public void onActivityPaused(Activity activity) {
        }

        @Override public void onActivityStopped(Activity activity) {
        }

        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override public void onActivityDestroyed(Activity activity) {
        }
    }
}
