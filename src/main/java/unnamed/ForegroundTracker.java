/*
 * Counts activities between start and stop to tell whether any screen of the app is visible.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Counts the started activities, so the app knows whether it is in the foreground.
 */
public final class ForegroundTracker extends ActivityLifecycle.Callbacks {
    private static ForegroundTracker instance;
    public final Context context;
    private int startedCount;

    private ForegroundTracker(Context context) {
        this.context = context;
    }

    public static synchronized ForegroundTracker getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton holds no Activity alive.
            instance = new ForegroundTracker(context.getApplicationContext());
        }
        return instance;
    }

    @Override public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    /**
     * While one activity hands over to another, the new one starts before the old one stops, so
     * the count stays above zero.
     */
    public boolean isForeground() {
        return startedCount > 0;
    }
}
