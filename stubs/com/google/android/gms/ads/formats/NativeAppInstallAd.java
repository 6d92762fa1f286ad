// Stand-in for com.google.android.gms.ads.formats.NativeAppInstallAd (play-services-ads). b() is
// getHeadline, c() getImages, d() getBody, e() getIcon, f() getCallToAction and k() destroy. The
// stand-in's ad has empty texts, no images and no icon.
package com.google.android.gms.ads.formats;

import java.util.ArrayList;
import java.util.List;

public class NativeAppInstallAd extends NativeAd {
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

    public void k() {
        destroyed = true;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
