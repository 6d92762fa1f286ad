// Stand-in for com.facebook.ads.AdView (Facebook Audience Network): a banner view.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public final class AdView extends LinearLayout implements Ad {
    public final String placementId;
    public final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // No banner content is ever added in this stub, while the SDK's view fills with the ad it
        // loads.
        AdError.answer(() -> {
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        }, () -> {
            if (adListener != null) {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    @Override
    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
