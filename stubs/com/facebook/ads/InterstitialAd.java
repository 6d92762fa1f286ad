// Stand-in for com.facebook.ads.InterstitialAd (Facebook Audience Network).
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

public final class InterstitialAd implements Ad {
    public final String placementId;
    private boolean adLoaded;
    public InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        AdError.answer(() -> {
            adLoaded = true;
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        }, () -> {
            if (adListener != null) {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public void loadAdFromBid(EnumSet<CacheFlag> flags, String bidPayload) {
        loadAd();
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public boolean show() {
        if (!adLoaded) {
            return false;
        }
        adLoaded = false;
        if (adListener != null) {
            // Nothing appears and onInterstitialDismissed is never called, while the SDK opens a
            // full-screen ad and reports its dismissal.
            adListener.onInterstitialDisplayed(this);
        }
        return true;
    }

    @Override
    public void destroy() {
        adLoaded = false;
        adListener = null;
    }
}
