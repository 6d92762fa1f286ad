/*
 * Walks an AdRequestList in order, creating a BannerAdapter by class name for each item until one
 * delivers a view. Each failure advances requestIndex and tries the next item. Running out of
 * items, or a class that cannot be created, ends the walk with onAdFailed carrying a null
 * identity. A delivered view replaces the previous adapter, which is destroyed, and goes to the
 * CompletedAdListener taken from the list. resume, pause and destroy act on the adapter that is
 * currently showing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * banner广告管理类
 */
public final class CompletedAdLoader {

    CompletedAdListener listener;

    /**
     * 当前广告适配器
     */
    BannerAdapter currentAdapter;

    /**
     * 预加载广告适配器
     */
    BannerAdapter pendingAdapter;

    View bannerView;

    private AdRequestList adRequests;

    /**
     * 请求广告请求索引
     */
    private int requestIndex = 0;

    /**
     * Shared by every adapter this loader creates; its failure branch is what drives the walk
     * through the list.
     */
    private AdAdapter.AdAdapterListener adapterListener = new AdAdapter.AdAdapterListener() {
        @Override
        public void onAdFailedToLoad(Context context, AdError error) {
            Log.e("banner", error.toString());
            loadAdapter(context, nextRequest());
        }

        @Override
        public void onAdLoadedView(Context context, View bannerView, AdIdentity info) {
            if (listener != null) {
                // When an older adapter is showing, its view's parent is emptied and the adapter
                // is destroyed before the new one takes its place.
                if (currentAdapter != null) {
                    if (CompletedAdLoader.this.bannerView != null) {
                        ViewGroup parent = (ViewGroup)CompletedAdLoader.this.bannerView.getParent();
                        if (parent != null) {
                            parent.removeAllViews();
                        }
                    }
                    currentAdapter.destroy(context);
                }

                currentAdapter = pendingAdapter;
                listener.onAdLoadedView(bannerView, info);
                CompletedAdLoader.this.bannerView = bannerView;
            }
        }

        @Override
        public void onAdDisplayed(Context context, AdIdentity info) {
            if (listener != null) {
                listener.onAdDisplayed(context, info);
            }
        }

        // Close and open events are not forwarded for banners.
        @Override
        public void onAdClosed(Context context, AdIdentity info) {

        }

        @Override
        public void onAdOpened(Context context, AdIdentity info) {

        }
    };

    public CompletedAdLoader(Activity context, AdRequestList adRequestItems) {
        // The list's listener must exist and be a CompletedAdListener; failing either check throws
        // before any load starts.
        if (adRequestItems.listener == null) {
            throw new IllegalArgumentException("banner:adlistener can not be null!");
        }

        if (!(adRequestItems.listener instanceof CompletedAdListener)) {
            throw new IllegalArgumentException("banner:adlistener instance type is wrong!");
        }

        requestIndex = 0;
        listener = (CompletedAdListener) adRequestItems.listener;
        this.adRequests = adRequestItems;

        // Under low memory no request is made, and the failure is reported right away.
        if (LowMemoryChecker.isLowMemory(context)) {
            reportError(context, new AdError("low memory, unable to load ads."));
            return;
        }

        loadAdapter(context, nextRequest());
    }

    final void loadAdapter(Context context, AdItem request) {
        if (request == null) {
            reportError(context, new AdError("request all ads, no fill"));
        } else {
            // Items without an adapter class are skipped by recursing to the next item.
            if (request.adapterClassName != null) {
                try {
                    Class cls = Class.forName(request.adapterClassName);
                    // The class needs a public no-argument constructor and must be a
                    // BannerAdapter. Any exception here, including one thrown by load itself, ends
                    // the walk with a failure instead of trying the next item.
                    pendingAdapter = (BannerAdapter) cls.newInstance();
                    pendingAdapter.load(context, request, adapterListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    reportError(context, new AdError("failed to create ad instance."));
                }
            } else {
                loadAdapter(context, nextRequest());
            }
        }
    }

    private void reportError(Context context, AdError error) {
        if (listener != null) {
            listener.onAdFailed(context, error, null);
        }
    }

    public final void destroy(Activity context) {
        if (currentAdapter != null) {
            currentAdapter.destroy(context);
        }
        if (pendingAdapter != null) {
            pendingAdapter.destroy(context);
        }
        // Later adapter callbacks reach no listener, so nothing more is reported.
        listener = null;
    }

    public final void resume() {
        if (currentAdapter != null) {
            currentAdapter.show();
        }
    }

    public final void pause() {
        if (currentAdapter != null) {
            currentAdapter.hide();
        }
    }

    public final AdItem nextRequest() {
        AdItem nextRequest = null;
        // Returns null once every item has been handed out. The index is never reset, so each item
        // is tried at most once per loader. Example: with three items, successive calls return
        // items 0, 1 and 2, then null.
        if (adRequests != null && adRequests.size() > 0 && requestIndex < adRequests.size()) {
            nextRequest = adRequests.get(requestIndex);
            requestIndex++;
        }
        return nextRequest;
    }
}
