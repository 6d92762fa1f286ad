// Stand-in for com.google.android.gms.ads.formats.NativeAdOptions (play-services-ads). In the
// Builder, a is returnUrlsForImageAssets, b the image orientation, c requestMultipleImages, e the
// AdChoices placement, and a() build.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    public final boolean returnUrlsForImageAssets;
    public final int imageOrientation;
    public final boolean requestMultipleImages;
    public final int adChoicesPlacement;

    NativeAdOptions(Builder builder) {
        returnUrlsForImageAssets = builder.a;
        imageOrientation = builder.b;
        requestMultipleImages = builder.c;
        adChoicesPlacement = builder.e;
    }

    public static final class Builder {
        public boolean a;
        public int b;
        public boolean c;
        public int e;

        public NativeAdOptions a() {
            return new NativeAdOptions(this);
        }
    }
}
