// Stand-in for com.google.android.gms.ads.formats.NativeContentAd (play-services-ads). The
// stand-in's ad has empty texts, no images and no logo.
package com.google.android.gms.ads.formats;

import java.util.ArrayList;
import java.util.List;

public class NativeContentAd extends NativeAd {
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

    public NativeAd.Image getLogo() {
        return null;
    }

    public CharSequence getCallToAction() {
        return "";
    }

    public void destroy() {
        // Only sets the flag; nothing is released here.
        destroyed = true;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
