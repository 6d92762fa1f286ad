// Stand-in for com.google.android.gms.ads.reward.RewardedVideoAd (play-services-ads). a(String,
// AdRequest) is loadAd, a(RewardedVideoAdListener) setRewardedVideoAdListener and a(Context)
// destroy; the field listener is the one set. A load answers on the main thread, like the other
// AdMob stand-ins.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {
    public RewardedVideoAdListener listener;

    public void a(String adUnitId, AdRequest request) {
        final boolean fail = AdRequest.failLoads;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (fail) {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            } else {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void a(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void a(Context context) {
        listener = null;
    }
}
