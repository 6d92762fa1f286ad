/*
 * Keeps one shown ad and one preloaded replacement for a list placement, each with its own
 * CompletedAdLoader and request list. loadAd fills adView and currentAd, and loadNextAd fills
 * nextAdView and nextAd, both through callbacks built by newRequests. showAd promotes the preload
 * once the shown ad is missing or old enough. All state lives in the singleton's fields: the load
 * methods are synchronized, while showAd and isEnabled are not.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import videodownloader.video.downloader.R;

/**
 * Process-wide holder of the ad shown among the rows of the downloading list, plus one preloaded
 * replacement: the "downloading" placement, loaded like the completed screen's banner.
 */
public final class AdConfig {
    public static AdConfig instance;
    public CompletedAdLoader primaryAd;
    public CompletedAdLoader secondaryAd;
    public AdRequestList primaryListener;
    public AdRequestList secondaryListener;
    /**
     * Time the last load or preload started. It is passed to AdUtils.shouldSkipPreload.
     */
    private long lastLoadTime;
    /**
     * Time the shown ad was last put in place. It stays zero until the first showAd that finds an
     * ad, which makes the first available preload swap in at once.
     */
    private long lastSwapTime;
    /**
     * Identity of the shown ad. It is set by the primary loader's callbacks, by any display
     * callback and by the swap in showAd.
     */
    AdIdentity currentAd;
    AdIdentity nextAd;
    public View adView;
    public View nextAdView;

    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    public final synchronized void loadAd(Activity activity) {
        if (AdUtils.shouldSkipLoad(primaryAd, activity, 0)) {
            return;
        }
        // The listener list is built first because the CompletedAdLoader constructor needs its
        // listener and starts loading right away.
        primaryListener = newRequests(activity, false);
        primaryAd = new CompletedAdLoader(activity, primaryListener);
        lastLoadTime = System.currentTimeMillis();
    }

    public final synchronized void loadNextAd(Activity activity) {
        if (AdUtils.shouldSkipPreload(activity, primaryAd, nextAdView, lastLoadTime)) {
            return;
        }
        secondaryListener = newRequests(activity, true);
        secondaryAd = new CompletedAdLoader(activity, secondaryListener);
        lastLoadTime = System.currentTimeMillis();
    }

    private AdRequestList newRequests(Activity activity, final boolean next) {
        AdRequestList requests = new AdRequestList(new CompletedAdListener() {
            @Override
            public void onAdLoadedView(View view, AdIdentity adIdentity) {
                // A preload keeps its identity apart until showAd swaps it in.
                if (next) {
                    nextAd = adIdentity;
                } else {
                    currentAd = adIdentity;
                }
                if (view != null) {
                    if (next) {
                        nextAdView = view;
                    } else {
                        adView = view;
                    }
                    // markLoaded runs only when a view arrived; a load without a view leaves the
                    // slot empty.
                    AdUtils.markLoaded(0);
                }
            }

            @Override
            public void onAdFailed(Context context, AdError error, AdIdentity adIdentity) {
                if (next) {
                    nextAd = adIdentity;
                } else {
                    currentAd = adIdentity;
                }
            }

            @Override
            public void onAdDisplayed(Context context, AdIdentity adIdentity) {
                // Unlike the other callbacks, this one writes currentAd whatever next is.
                currentAd = adIdentity;
                if (adIdentity != null) {
                    AppsFlyerTracker.trackClick(context, adIdentity.network, adIdentity.type, adIdentity.id);
                }
            }
        });
        // Fills requests with the downloading placement's items and two layouts. If nothing is
        // added, CompletedAdLoader finds no item and reports no fill.
        AdLoadBuilder.buildAdList(activity, "downloading", R.layout.bo, R.layout.bp, requests);
        return requests;
    }

    /**
     * True once an ad view has loaded, so the list makes room for it.
     */
    public final boolean isEnabled() {
        return adView != null || nextAdView != null;
    }

    /**
     * Puts the ad into container, first swapping in the preloaded one when the shown one has been
     * up for 30 seconds. False when there is no ad.
     */
    public final boolean showAd(Activity activity, ViewGroup container) {
        // adView is detached from any earlier container first, because Android refuses to add a
        // view that already has a parent.
        removeFromParent();
        // Swap when a preload exists and either nothing is shown or the shown ad is older than
        // 30000 ms. Example: with a swap at t=0 and nextAdView set, a call at t=31000 swaps, but a
        // call at t=20000 keeps the old ad.
        if (nextAdView != null && (adView == null || System.currentTimeMillis() - lastSwapTime > 30000)) {
            if (primaryAd != null) {
                // The old loader is destroyed before the primary fields are overwritten, since its
                // reference is gone after the swap.
                primaryAd.destroy(activity);
            }
            primaryAd = secondaryAd;
            primaryListener = secondaryListener;
            adView = nextAdView;
            currentAd = nextAd;
            // Clearing the secondary slot means isEnabled and later swaps see no preload until
            // loadNextAd delivers a new one.
            secondaryAd = null;
            secondaryListener = null;
            nextAdView = null;
            nextAd = null;
            lastSwapTime = System.currentTimeMillis();
        }
        if (adView == null) {
            return false;
        }
        // A first show that did not swap starts the 30-second clock here.
        if (lastSwapTime == 0) {
            lastSwapTime = System.currentTimeMillis();
        }
        container.removeAllViews();
        container.addView(adView);
        // The show is reported to the tracker only when an identity is known.
        if (currentAd != null) {
            AppsFlyerTracker.trackShow(activity, currentAd.network, currentAd.type, currentAd.id);
        }
        return true;
    }

    public final void removeFromParent() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
