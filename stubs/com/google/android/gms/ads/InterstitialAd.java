// Stand-in for com.google.android.gms.ads.InterstitialAd (play-services-ads). a(String) is
// setAdUnitId, a(AdListener) setAdListener, a(AdRequest) loadAd, a() show, and a.a() isLoaded.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public final State a = new State();
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdListener adListener) {
        this.adListener = adListener;
    }

    public void a(AdRequest request) {
        AdRequest.answer(() -> {
            a.loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }, () -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Shows the loaded ad: it opens, and an ad is shown once. */
    public void a() {
        if (a.loaded) {
            a.loaded = false;
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }
    }

    public static final class State {
        boolean loaded;

        public boolean a() {
            return loaded;
        }
    }
}
