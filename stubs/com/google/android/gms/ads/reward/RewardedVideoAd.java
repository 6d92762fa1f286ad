// Stand-in for com.google.android.gms.ads.reward.RewardedVideoAd (play-services-ads). The field
// listener is the one set. A load answers on the main thread, like the other AdMob stand-ins.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {
    public RewardedVideoAdListener listener;

    /**
     * The unit and the request are ignored: the answer is loaded or no fill, as
     * AdRequest.failLoads stood at this call.
     */
    public void loadAd(String adUnitId, AdRequest request) {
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

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void destroy(Context context) {
        listener = null;
    }
}
