/*
 * State lives in a lazily created singleton with two slots, each holding a NativeCardLoader, the
 * AdRequestList it loads through, and the view that bindView delivers. preload fills the primary
 * slot first and the secondary slot next. show promotes a ready secondary into the primary slot,
 * onAdFailed empties a slot, and cancel detaches the listeners. show and hide change views, so
 * they run on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import videodownloader.video.downloader.R;

/**
 * Process-wide holder of the native ad on the browser's home page: one loaded ad, and one loaded
 * ahead to replace it once it has been shown.
 */
public final class ReceiverManager {
    public static ReceiverManager instance;
    public NativeCardLoader primaryAd;
    public NativeCardLoader secondaryAd;
    public AdRequestList primaryListener;
    public AdRequestList secondaryListener;
    private View primaryView;
    private View secondaryView;

    public static synchronized ReceiverManager getInstance() {
        if (instance == null) {
            instance = new ReceiverManager();
        }
        return instance;
    }

    /**
     * Loads the first ad, or after it the one that replaces it. Nothing is loaded while both are
     * pending or held.
     */
    public final synchronized void preload(Activity activity) {
        if (primaryAd == null) {
            // The listener is assigned before loadAds, so a failure reported during the call can
            // null it, which the check two lines below detects.
            primaryListener = newListener(true);
            AdLoadBuilder.loadAds(activity, "home", R.layout.bq, primaryListener);
            // The loader is built even when the load already failed. It is then dropped, not
            // stored.
            NativeCardLoader loader = new NativeCardLoader(activity, primaryListener);
            // A load that failed at once has freed its slot already: it stays free.
            primaryAd = primaryListener != null ? loader : null;
        } else if (secondaryAd == null) {
            secondaryListener = newListener(false);
            AdLoadBuilder.loadAds(activity, "home", R.layout.bq, secondaryListener);
            NativeCardLoader loader = new NativeCardLoader(activity, secondaryListener);
            secondaryAd = secondaryListener != null ? loader : null;
        }
    }

    private AdRequestList newListener(final boolean primary) {
        return new AdRequestList(new NativeCardListener() {
            @Override
            public void bindView(View view) {
                if (primary) {
                    // Only the view is stored here, since the loader was stored by preload. A slot
                    // counts as ready for show once its view is non-null.
                    primaryView = view;
                } else {
                    secondaryView = view;
                }
                // The home page shows it on its next refresh (type 3).
                EventBus.getDefault().post(new RefreshEvent(3));
            }

            @Override
            public void onAdDisplayed(Context context, AdIdentity data) {
                // Displays are reported to AppsFlyerTracker.trackClick with the ad's network, type
                // and id. A null identity is not reported.
                if (data != null) {
                    AppsFlyerTracker.trackClick(context, data.network, data.type, data.id);
                }
            }

            @Override
            public void onAdFailed(Context context, AdError error, AdIdentity data) {
                // The failed slot is freed, so the next preload tries again.
                if (primary) {
                    primaryAd = null;
                    primaryListener = null;
                } else {
                    secondaryAd = null;
                    secondaryListener = null;
                }
            }
        });
    }

    /**
     * Puts the loaded ad into the container, else the given fallback view; the container stays
     * hidden when there is neither.
     */
    public final void show(ViewGroup container, View fallback) {
        if (container == null) {
            return;
        }
        // A preloaded ad replaces the one shown before.
        if (secondaryView != null) {
            // The old loader is destroyed only when the container's context is an Activity.
            // Otherwise it is replaced without destroy.
            if (primaryAd != null && container.getContext() instanceof Activity) {
                primaryAd.destroy((Activity) container.getContext());
            }
            // The secondary slot moves whole, with view, loader and listener together, and is then
            // emptied, so the next preload fills the secondary slot again.
            primaryView = secondaryView;
            primaryAd = secondaryAd;
            primaryListener = secondaryListener;
            secondaryView = null;
            secondaryAd = null;
            secondaryListener = null;
        }
        // With no ad view yet and a placeholder as fallback, the placeholder is shown. When both
        // are null the container is hidden.
        View view = primaryView != null ? primaryView : fallback;
        if (view == null) {
            container.setVisibility(View.GONE);
            return;
        }
        // A view can have only one parent, and addView throws for a view that still has one, so it
        // is detached from any previous container first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Empties and hides the container but keeps the held ads, so a later show can put the same
     * view back.
     */
    public final void hide(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Stops delivery to ads still loading; the loaders are destroyed by the caller.
     */
    public final void cancel() {
        if (primaryListener != null) {
            // The loaders stay in their slots, so preload does not request a new ad for a slot
            // until that slot is emptied.
            primaryListener.listener = null;
        }
        if (secondaryListener != null) {
            secondaryListener.listener = null;
        }
    }
}
