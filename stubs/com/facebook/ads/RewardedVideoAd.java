// Stand-in for com.facebook.ads.RewardedVideoAd (Facebook Audience Network). loadAd loads
// from a bid when the payload is set.
package com.facebook.ads;

import android.content.Context;

public final class RewardedVideoAd implements Ad {
    public final String placementId;
    public RewardedVideoAdListener adListener;
    public boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd(String bidPayload, boolean failOnCacheFailure) {
        AdError.answer(() -> {
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        }, () -> {
            if (adListener != null) {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public void destroy(boolean destroyed) {
        loaded = false;
    }

    @Override
    public void destroy() {
        destroy(true);
    }
}
