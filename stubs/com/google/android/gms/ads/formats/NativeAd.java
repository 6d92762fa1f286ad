// Stand-in for com.google.android.gms.ads.formats.NativeAd (play-services-ads): the native ad
// kinds' base, with its Image asset.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
