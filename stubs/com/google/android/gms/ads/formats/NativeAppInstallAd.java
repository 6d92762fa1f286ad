// Stand-in for com.google.android.gms.ads.formats.NativeAppInstallAd (play-services-ads). The
// stand-in's ad has empty texts, no images and no icon.
package com.google.android.gms.ads.formats;

import java.util.ArrayList;
import java.util.List;

public class NativeAppInstallAd extends NativeAd {
    public boolean destroyed;

    public CharSequence getHeadline() {
        return "";
    }

    public List<NativeAd.Image> getImages() {
        return new ArrayList<>();
    }

    public CharSequence getBody() {
        return "";
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public CharSequence getCallToAction() {
        return "";
    }

    public void destroy() {
        // Only sets the flag; nothing is released here.
        destroyed = true;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
