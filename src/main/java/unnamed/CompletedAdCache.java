/*
 * Keeps one shared pair of ad slots for the "completed" placement: a primary loader whose view is
 * shown and a secondary loader preloaded behind it. loadAd fills the primary slot and loadNextAd
 * fills the secondary one. showAd attaches the current view to a given container and first
 * promotes the preloaded view once the shown one has been up for more than 30 seconds. The view
 * and identity fields are written by the loaders' listener callbacks and read by showAd. A view
 * can only be shown after a load callback has delivered a non-null view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import videodownloader.video.downloader.R;

public final class CompletedAdCache {
    /**
     * Single shared instance, created by the first getInstance call.
     */
    public static CompletedAdCache instance;
    public CompletedAdLoader primaryAd;
    /**
     * Written by both loadAd and loadNextAd and passed to the preload check as the time of the
     * most recent request.
     */
    private long lastLoadTime;
    /**
     * Time the current view began showing. It starts at zero, so the first showAd that finds a
     * preloaded view swaps it in at once.
     */
    private long lastSwapTime;
    /**
     * Set at the first successful show and never cleared. Only that first show stamps lastSwapTime
     * outside a swap.
     */
    private boolean hasShown;
    AdIdentity currentAd;
    public View completedView;

    public View nextCompletedView;
    /**
     * Identity of the preloaded ad; showAd moves it into currentAd at the swap.
     */
    AdIdentity nextAd;
    public CompletedAdLoader secondaryAd;
    public AdRequestList primaryListener;
    public AdRequestList secondaryListener;

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized CompletedAdCache getInstance() {
        if (instance == null) {
            instance = new CompletedAdCache();
        }
        return instance;
    }

    public final synchronized void loadAd(final Activity activity) {
        // The skip decision is made from the existing primary loader and the activity; on a skip
        // the slot keeps its loader, listener and view.
        if (AdUtils.shouldSkipBannerLoad(primaryAd, activity)) {
            return;
        }
        AdRequestList listener = new AdRequestList(new CompletedAdListener() {
            @Override
            public void onAdLoadedView(View view, AdIdentity adIdentify) {
                // The identity is replaced even when no view arrives; completedView then keeps its
                // previous value.
                currentAd = adIdentify;
                if (view != null) {
                    completedView = view;
                    AdUtils.markLoaded(2);
                }
            }

            @Override
            public void onAdFailed(Context context, AdError error, AdIdentity adIdentify) {
                currentAd = adIdentify;
            }

            @Override
            public void onAdDisplayed(Context context, AdIdentity adIdentify) {
                currentAd = adIdentify;
                if (adIdentify != null) {
                    // Reported through trackClick with the ad's network, type and id; showAd
                    // reports shows separately through trackShow.
                    AppsFlyerTracker.trackClick(context, adIdentify.network, adIdentify.type, adIdentify.id);
                }
            }
        });

        AdLoadBuilder.buildAdList(activity, "completed", R.layout.bo, R.layout.bp,listener);
        // The listener and loader are stored as a pair so showAd can promote both together.
        primaryListener = listener;
        primaryAd = new CompletedAdLoader(activity,  listener);
        lastLoadTime = System.currentTimeMillis();
    }


    public final synchronized void loadNextAd(final Activity activity) {
        // A preload's load and failure write only the next* fields, so the ad already shown and
        // its identity stay in place until showAd swaps. Its clicks come once it is on screen.
        if (AdUtils.shouldSkipBannerPreload(activity, primaryAd, nextCompletedView, lastLoadTime)) {
            return;
        }
        AdRequestList listener = new AdRequestList(new CompletedAdListener() {
            @Override
            public void onAdLoadedView(View view, AdIdentity adIdentify) {
                nextAd = adIdentify;
                if (view != null) {
                    nextCompletedView = view;
                    AdUtils.markLoaded(2);
                }
            }

            @Override
            public void onAdFailed(Context context, AdError error, AdIdentity adIdentify) {
                nextAd = adIdentify;
            }

            @Override
            public void onAdDisplayed(Context context, AdIdentity adIdentify) {
                currentAd = adIdentify;
                if (adIdentify != null) {
                    AppsFlyerTracker.trackClick(context, adIdentify.network, adIdentify.type, adIdentify.id);
                }
            }
        });

        AdLoadBuilder.buildAdList(activity, "completed", R.layout.bo, R.layout.bp, listener
        );

        secondaryListener = listener;
        secondaryAd = new CompletedAdLoader(activity,  listener);
        // Shared with loadAd, so either kind of request resets the time that the preload check
        // receives.
        lastLoadTime = System.currentTimeMillis();
    }

    public final boolean showAd(Activity activity, ViewGroup htmlLayout) {
        try {
            // Detaches the currently held view before any swap, so the view leaving the slot is
            // not left attached in an old container.
            removeFromParent();
            // Swap in the preloaded ad once the current one has been shown for 30 seconds
            if (System.currentTimeMillis() - lastSwapTime > 30000 && nextCompletedView != null) {
                // For example, with lastSwapTime at 10,000 ms, a call at 45,000 ms swaps (35,000 >
                // 30,000), while a call at 35,000 ms keeps the current view.
                if (primaryAd != null) {
                    // The outgoing loader is destroyed before the secondary takes its place. All
                    // next* fields are then nulled, so the preload slot reads as empty.
                    primaryAd.destroy(activity);
                    primaryAd = null;
                }
                primaryAd = secondaryAd;
                secondaryAd = null;
                primaryListener = secondaryListener;
                secondaryListener = null;
                completedView = nextCompletedView;
                nextCompletedView = null;
                currentAd = nextAd;
                nextAd = null;
                lastSwapTime = System.currentTimeMillis();
            }

            if (completedView != null) {
                // The first show stamps the time here and starts the 30-second wait; later shows
                // keep the stamp set at the last swap.
                if (!hasShown) {
                    lastSwapTime = System.currentTimeMillis();
                }
                hasShown = true;
                // The container is emptied and the view detached again, since ViewGroup.addView
                // throws for a child that still has a parent.
                htmlLayout.removeAllViews();
                removeFromParent();
                htmlLayout.addView(completedView);
                // A show is reported on every call that attaches a view, not only after a swap.
                if (currentAd != null) {
                    AppsFlyerTracker.trackShow(
                            activity, currentAd.network, currentAd.type, currentAd.id
                    );
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final boolean hasView() {
        return completedView != null;
    }

    public final void removeFromParent() {
        if (completedView != null) {
            ViewGroup parent = (ViewGroup) completedView.getParent();
            if (parent != null) {
                // This removes every child of that parent, not just this view.
                parent.removeAllViews();
            }
        }
    }
}
