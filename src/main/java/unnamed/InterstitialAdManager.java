/*
 * Tries the interstitial adapters of an AdRequestList one after another, creating each by class
 * name, until one loads. Each failure advances to the next item; exhausting the list or failing to
 * create an adapter reports onAdFailed with a null identity. Only one adapter is kept, since the
 * previous one is destroyed before each new attempt, and callers reach it through the public
 * currentAdapter field.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * 插屏广告管理类
 */
public final class InterstitialAdManager {
    InterstitialAdListener listener;
    public InterstitialAdapter currentAdapter;
    private AdRequestList adRequests;

    /**
     * 请求广告请求索引
     */
    private int requestIndex = 0;

    public InterstitialAdManager(Context context, AdRequestList adRequests) {
        // A null list, a null listener or a listener of another type throws before anything loads.
        if (adRequests == null) {
            throw new IllegalArgumentException("interstitial:request list can not be null!");
        }

        if (adRequests.listener == null) {
            throw new IllegalArgumentException("interstitial:adlistener can not be null!");
        }

        if (!(adRequests.listener instanceof InterstitialAdListener)) {
            throw new IllegalArgumentException("interstitial:adlistener instance type is wrong!");
        }

        requestIndex = 0;
        listener = (InterstitialAdListener) adRequests.listener;
        this.adRequests = adRequests;

        // Under low memory no request is made, and the failure is reported right away.
        if (LowMemoryChecker.isLowMemory(context)) {
            reportError(context, new AdError("low memory, unable to load ads."));
            return;
        }

        loadAdapter(context, nextRequest());
    }
    /**
     * Field initializers run before the constructor body, so this exists by the time the
     * constructor's loadAdapter call passes it on.
     */
    private AdAdapter.AdAdapterListener adapterListener = new AdAdapter.AdAdapterListener() {
        @Override
        public void onAdLoadedView(Context context, View view, AdIdentity info) {
            // A load is reported as onAdLoaded; any view the adapter passes is dropped.
            if (listener != null) {
                listener.onAdLoaded(context, info);
            }
        }

        @Override
        public void onAdFailedToLoad(Context context, AdError error) {
            Log.e("interstitial", error.toString());
            // Each failure moves to the next item; when none is left, loadAdapter reports no fill.
            loadAdapter(context, nextRequest());
        }

        @Override
        public void onAdDisplayed(Context context, AdIdentity info) {
            if (listener != null) {
                listener.onAdDisplayed(context, info);
            }
        }

        @Override
        public void onAdClosed(Context context, AdIdentity info) {
            if (listener != null) {
                listener.onAdClosed(context, info);
            }
        }

        @Override
        public void onAdOpened(Context context, AdIdentity info) {
            if (listener != null) {
                listener.onAdOpened(context, info);
            }
        }
    };

    final void loadAdapter(Context context, AdItem request) {
        if (request == null) {
            reportError(context, new AdError("request all ads, no fill"));
        } else {
            if (request.adapterClassName != null) {
                try {
                    // The previous adapter is destroyed before the next one is created, so only
                    // one holds an ad at a time.
                    if (currentAdapter != null) {
                        currentAdapter.destroy(context);
                    }
                    Class cls = Class.forName(request.adapterClassName);
                    currentAdapter = (InterstitialAdapter) cls.newInstance();
                    currentAdapter.load(context, request, adapterListener);
                } catch (Exception e) {
                    // A failed creation, or an exception thrown by load, ends the walk with a
                    // failure rather than trying the next item.
                    e.printStackTrace();
                    reportError(context, new AdError("failed to create ad instance."));
                }
            } else {
                // Items without an adapter class are skipped by recursing to the next one.
                loadAdapter(context, nextRequest());
            }
        }
    }

    private void reportError(Context context, AdError error) {
        if (listener != null) {
            listener.onAdFailed(context, error, null);
        }
    }

    final AdItem nextRequest() {
        AdItem nextRequest = null;
        // Returns null once every item is used, and the index never resets. Example: with two
        // items, calls return items 0 and 1, then null.
        if (adRequests != null && adRequests.size() > 0 && requestIndex < adRequests.size()) {
            nextRequest = adRequests.get(requestIndex);
            requestIndex++;
        }
        return nextRequest;
    }

    public final void destroy(Context context) {
        if (currentAdapter != null) {
            currentAdapter.destroy(context);
        }
        // Later adapter callbacks find no listener and are dropped.
        listener = null;
    }
}
