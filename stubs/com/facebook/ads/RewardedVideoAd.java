// Stand-in for com.facebook.ads.RewardedVideoAd (Facebook Audience Network). The field c_2 is the
// listener; a(String, boolean) is loadAd (from a bid when the payload is set) and a(boolean)
// destroy.
package com.facebook.ads;

import android.content.Context;

public final class RewardedVideoAd implements Ad {
    public final String placementId;
    public RewardedVideoAdListener c_2;
    public boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(String bidPayload, boolean failOnCacheFailure) {
        AdError.answer(() -> {
            loaded = true;
            if (c_2 != null) {
                c_2.onAdLoaded(this);
            }
        }, () -> {
            if (c_2 != null) {
                c_2.onError(this, AdError.NO_FILL);
            }
        });
    }

    public void a(boolean destroyed) {
        loaded = false;
    }

    @Override
    public void a() {
        a(true);
    }
}
