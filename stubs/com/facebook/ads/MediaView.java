// Stand-in for com.facebook.ads.MediaView (Facebook Audience Network): the frame a native ad's
// cover is shown in.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    private NativeAd nativeAd;

    public MediaView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // The ad is only stored, while the SDK's view shows the ad's media.
        this.nativeAd = nativeAd;
    }
}
