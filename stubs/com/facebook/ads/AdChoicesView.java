// Stand-in for com.facebook.ads.AdChoicesView (Facebook Audience Network): the AdChoices mark of
// a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public final class AdChoicesView extends LinearLayout {
    public final NativeAd nativeAd;

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        // The view stays empty and expandable is ignored, while the SDK's view shows an AdChoices
        // icon.
        super(context);
        this.nativeAd = nativeAd;
    }
}
