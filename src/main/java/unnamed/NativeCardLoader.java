/*
 * Runs a waterfall over an AdRequestList for native card ads: entries are tried in list order,
 * each through a CardAdapter created from its class name, and each load failure moves on to the
 * next entry. requestIndex is the cursor shared by nextRequest and the failure callback. A loaded
 * view goes to the listener's bindView. Running out of entries, low memory or an adapter that
 * cannot be created ends with onAdFailed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class NativeCardLoader {
    private AdRequestList requests;

    NativeCardListener listener;

    private int requestIndex = 0;

    /**
     * Validates the list and its listener, then starts loading right away; if adapters fail
     * synchronously, the whole waterfall can run before the constructor returns.
     */
    public NativeCardLoader(Activity activity, AdRequestList requestList) {
        if (requestList == null) {
            throw new IllegalArgumentException("native card:request list can not be null!");
        }
        if (requestList.listener == null) {
            throw new IllegalArgumentException("native card:adlistener can not be null!");
        }
        if (!(requestList.listener instanceof NativeCardListener)) {
            throw new IllegalArgumentException("native card:adlistener instance type is wrong!");
        }

        requestIndex = 0;
        listener = (NativeCardListener) requestList.listener;
        this.requests = requestList;

        if (LowMemoryChecker.isLowMemory(activity)) {
            notifyFailure(activity, new AdError("low memory, unable to load ads."));
        } else {
            AdItem adRequest = nextRequest();
            loadAd(activity, adRequest);
        }
    }

    final void loadAd(final Context context, AdItem adRequest) {
        // Null marks the end of the list, e.g. after all three entries of a three-item list have
        // failed.
        if (adRequest == null) {
            notifyFailure(context, new AdError("request all ads, no fill"));
            return;
        }

        AdAdapter.AdAdapterListener adCallback = new AdAdapter.AdAdapterListener() {
            @Override
            public void onAdLoadedView(Context context, View view, AdIdentity unitId) {
                if (listener != null) {
                    listener.bindView(view);
                }
            }

            @Override
            public void onAdClosed(Context context, AdIdentity unitId) {
            }

            @Override
            public void onAdDisplayed(Context context, AdIdentity unitId) {
                if (listener != null) {
                    listener.onAdDisplayed(context, unitId);
                }
            }

            @Override
            public void onAdOpened(Context context, AdIdentity unitId) {
            }

            // Works through the list by recursion, one level per failed entry, ending in the
            // no-fill failure once nextRequest returns null.
            @Override
            public void onAdFailedToLoad(Context context, AdError errorCode) {
                // fall through to the next request in the list
                AdItem next = nextRequest();
                loadAd(context, next);
            }
        };

        // A request with no adapter class name is passed over for the next one.
        if (adRequest.adapterClassName != null) {
            try {
                // Only one adapter is alive at a time: the previous one is destroyed before its
                // replacement is created.
                if (adapter != null) {
                    adapter.destroy(context);
                }
                // The class must have an accessible no-arg constructor and extend CardAdapter;
                // otherwise the catch reports failure and the waterfall stops without trying later
                // entries.
                Class<?> cls = Class.forName(adRequest.adapterClassName);
                adapter = (CardAdapter) cls.newInstance();
                adapter.load(context, adRequest, adCallback);

            } catch (Exception e) {
                e.printStackTrace();
                notifyFailure(context, new AdError("failed to create ad instance."));
            }
        } else {
            loadAd(context, nextRequest());
        }
    }

    /**
     * Returns entries in order and advances the cursor; once the cursor reaches the list size it
     * keeps returning null.
     */
    final AdItem nextRequest() {
        AdItem adRequest = null;
        if (requests != null) {
            int count = requests.size();
            if (count > 0 && requestIndex < count) {
                adRequest = requests.get(requestIndex);
                requestIndex++;
            }
        }
        return adRequest;
    }

    private void notifyFailure(Context context, AdError errorCode) {
        if (listener != null) {
            listener.onAdFailed(context, errorCode, null);
        }
    }

    private CardAdapter adapter;

    public final void destroy(Activity activity) {
        // Destroying the adapter and dropping the listener stops any later adapter callback from
        // reaching the caller.
        if (adapter != null) {
            adapter.destroy(activity);
            listener = null;
        }
    }
}
