// Stand-in for com.facebook.ads.NativeAd (Facebook Audience Network). The stand-in's ad has an
// empty title, body and call to action, and no icon.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    public final String placementId;
    private AdListener adListener;
    public View registeredView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(MediaCacheFlag flag) {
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

    public void loadAdFromBid(String bidPayload) {
        loadAd(MediaCacheFlag.ALL);
    }

    public Image getAdIcon() {
        return null;
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        // This stub clears the image, while the SDK downloads and shows it.
        imageView.setImageDrawable(null);
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        // clickableViews is ignored and no clicks are handled, unlike in the SDK.
        registeredView = view;
    }

    public String getAdTitle() {
        return "";
    }

    public String getAdBody() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    @Override
    public void destroy() {
        adListener = null;
        registeredView = null;
    }

    public enum MediaCacheFlag {
        NONE, ICON, IMAGE, VIDEO, ALL
    }

    public static final class Image {
        public final String url;

        public Image(String url) {
            this.url = url;
        }
    }
}
