// Stand-in for com.facebook.ads.NativeAd (Facebook Audience Network). a(AdListener) is
// setAdListener, a(b) loadAd with a media cache flag, a(String) loadAdFromBid, b() getAdIcon,
// a(View, List) registerViewForInteraction, a() destroy and the static a(Image, ImageView)
// downloadAndDisplayImage. In the field a, f() is the title, h() the body and i() the call to
// action: empty in the stand-in's ad, which has no icon either.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    public final Assets a = new Assets();
    public final String placementId;
    private AdListener adListener;
    public View registeredView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(AdListener adListener) {
        this.adListener = adListener;
    }

    public void a(b flag) {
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

    public void a(String bidPayload) {
        a(b.e);
    }

    public Image b() {
        return null;
    }

    public static void a(Image image, ImageView imageView) {
        imageView.setImageDrawable(null);
    }

    public void a(View view, List<View> clickableViews) {
        registeredView = view;
    }

    @Override
    public void a() {
        adListener = null;
        registeredView = null;
    }

    public enum b {
        NONE, ICON, IMAGE, VIDEO, e
    }

    public static final class Image {
        public final String url;

        public Image(String url) {
            this.url = url;
        }
    }

    public static final class Assets {
        public String f() {
            return "";
        }

        public String h() {
            return "";
        }

        public String i() {
            return "";
        }
    }
}
