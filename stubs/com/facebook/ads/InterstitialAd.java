// Stand-in for com.facebook.ads.InterstitialAd (Facebook Audience Network). The field a is
// isAdLoaded and b the listener; b() is loadAd, a(EnumSet, String) loadAd from a bid, c() show
// and a() destroy.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

public final class InterstitialAd implements Ad {
    public final String placementId;
    public boolean a;
    public InterstitialAdListener b;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void b() {
        AdError.answer(() -> {
            a = true;
            if (b != null) {
                b.onAdLoaded(this);
            }
        }, () -> {
            if (b != null) {
                b.onError(this, AdError.NO_FILL);
            }
        });
    }

    public void a(EnumSet<CacheFlag> flags, String bidPayload) {
        b();
    }

    public boolean c() {
        if (!a) {
            return false;
        }
        a = false;
        if (b != null) {
            b.onInterstitialDisplayed(this);
        }
        return true;
    }

    @Override
    public void a() {
        a = false;
        b = null;
    }
}
