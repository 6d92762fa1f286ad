// Stand-in for com.google.android.gms.ads.formats.NativeContentAd (play-services-ads). b() is
// getHeadline, c() getImages, d() getBody, e() getLogo, f() getCallToAction and i() destroy. The
// stand-in's ad has empty texts, no images and no logo.
package com.google.android.gms.ads.formats;

import java.util.ArrayList;
import java.util.List;

public class NativeContentAd extends NativeAd {
    public boolean destroyed;

    public CharSequence b() {
        return "";
    }

    public List<NativeAd.Image> c() {
        return new ArrayList<>();
    }

    public CharSequence d() {
        return "";
    }

    public NativeAd.Image e() {
        return null;
    }

    public CharSequence f() {
        return "";
    }

    public void i() {
        destroyed = true;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
