/*
 * Shared skip rules and load bookkeeping for the ad caches, indexed by kind 0 to 2. The typed
 * wrappers forward to shouldSkipLoad and shouldSkipPreload. markLoaded stamps loadedAt, which
 * shouldSkipLoad reads, and posts a RefreshEvent on the default EventBus.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * The load rules the ad caches share. A first load runs once per cache unless it has not brought
 * an ad yet; a preload of the next ad runs only beside a loader, while no next ad waits, and at
 * most once every 30 seconds.
 */
public final class AdUtils {
    static final long PRELOAD_INTERVAL = 30000;

    /**
     * When an ad of each kind last loaded: 0 the downloading list's banner, 1 the drawer card, 2
     * the completed banner.
     */
    static final long[] loadedAt = new long[3];

    /**
     * The RefreshEvent type of the view that shows each kind: the downloading list, the download
     * sheet, the downloaded list.
     */
    private static final int[] refreshTypes = {0, 2, 1};

    /**
     * Records the load and asks the view that shows this kind of ad to refresh.
     */
    public static void markLoaded(int kind) {
        loadedAt[kind] = System.currentTimeMillis();
        // refreshTypes maps kind to event type; kind 1 (the drawer card), for example, posts type
        // 2. A kind outside 0 to 2 throws at the first array access, so nothing is stored or
        // posted.
        EventBus.getDefault().post(new RefreshEvent(refreshTypes[kind]));
    }

    public static boolean shouldSkipCardLoad(NativeCardLoader loader, Activity activity) {
        return shouldSkipLoad(loader, activity, 1);
    }

    public static boolean shouldSkipBannerLoad(CompletedAdLoader loader, Activity activity) {
        return shouldSkipLoad(loader, activity, 2);
    }

    static boolean shouldSkipLoad(Object loader, Activity activity, int kind) {
        // A null activity always skips. Otherwise the load is skipped only when a loader exists
        // and this kind has a recorded load, so a null loader or a loadedAt of 0 lets it run.
        return activity == null || (loader != null && loadedAt[kind] > 0);
    }

    public static boolean shouldSkipCardPreload(Activity activity, NativeCardLoader loader, View nextView, long lastLoadTime) {
        return shouldSkipPreload(activity, loader, nextView, lastLoadTime);
    }

    public static boolean shouldSkipBannerPreload(Activity activity, CompletedAdLoader loader, View nextView, long lastLoadTime) {
        return shouldSkipPreload(activity, loader, nextView, lastLoadTime);
    }

    static boolean shouldSkipPreload(Activity activity, Object loader, View nextView, long lastLoadTime) {
        return activity == null || loader == null || nextView != null
                || System.currentTimeMillis() - lastLoadTime < PRELOAD_INTERVAL;
    }
}
