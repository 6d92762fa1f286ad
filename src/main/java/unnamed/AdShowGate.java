/*
 * Answers canShow from three inputs: AppVersion's ads-enabled flag, the stored first-start time
 * and the remote delay in hours. It is a per-application singleton, like AdLoadManager.
 */
package unnamed;

import android.content.Context;

/**
 * Decides whether the scheduled ads may run: not while the user has them paused (the lucky-ad
 * screen does so while it is open), and not before "ad_show_delay_hours" of ad_config (24 by
 * default) have passed since the first start.
 */
public final class AdShowGate {
    private static AdShowGate instance;
    public final Context context;

    private AdShowGate(Context context) {
        this.context = context;
    }

    public static synchronized AdShowGate getInstance(Context context) {
        // Bound to the running application; a new one (as in each test run) gets its own.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AdShowGate(context.getApplicationContext());
        }
        return instance;
    }

    public final boolean canShow() {
        long firstStart = PrefsHelper.getLong(context, "pref_first_startup_time", 0L);
        // Hours become milliseconds in long arithmetic: the default 24 gives 86,400,000 ms, so a
        // first start at T passes from T+24h on. A missing first-start time (0) always fails.
        long delay = RemoteConfig.getAdConfigInt(context, "ad_show_delay_hours", 24) * 3600000L;
        return AppVersion.isEnabled(context) && firstStart > 0L
                && System.currentTimeMillis() - firstStart >= delay;
    }
}
