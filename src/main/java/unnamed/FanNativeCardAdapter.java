/*
 * Loads a Facebook ads SDK NativeAd and renders it as a card View with a MediaView cover, sized
 * from a width and a fixed aspect ratio. load checks its arguments and the Facebook app, and reads
 * layout_id, cover_width and pay_load from the extras. It then settles the cover width, creates
 * the NativeAd with a listener, and starts a bid load or a plain load. When the SDK reports a
 * load, buildView inflates the layout and fills in the text, icon, cover and AdChoices. It also
 * registers click targets, and the finished view goes to onAdLoadedView. buildView and destroy
 * share the instance lock.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: facebook native card adapter.
 */
public class FanNativeCardAdapter extends CardAdapter {
    private AdUnitConfig loadParams;
    /**
     * Ad layout resource. A value of 0 means unset and makes load throw.
     */
    private int layoutId = 0;
    private NativeAd nativeAd;
    private String payLoad = null;
    /**
     * The cover height is coverWidth times this ratio, truncated to an int. For example, a width
     * of 1080 gives 1080 × 0.5233333 = 565.2, so the cover is 565 pixels high.
     */
    public float coverAspectRatio = 0.5233333f;
    /**
     * Cover width in pixels. It is 0 until set by cover_width or by load from the screen width.
     * Because the cover_width lookup falls back to the current value, a width from an earlier load
     * carries over.
     */
    public float coverWidth;

    @Override
    public final void load(final Context context, final AdItem adItem, final AdAdapter.AdAdapterListener listener) {
        AdLog.logMessage(context, "fan-native-card start load");
        if (context == null || adItem == null || adItem.placement == null || listener == null) {
            if (listener != null) {
                listener.onAdFailedToLoad(context, new AdError("fan-native-card:params is wrong."));
            } else {
                throw new IllegalArgumentException("fan-native-card:mediation listener is null.");
            }
            return;
        }

        // Every callback from this load is tagged with network fan and format nativecard for
        // adItem.unitId.
        final AdIdentity identity = new AdIdentity(adItem.unitId, "fan", "nativecard");

        if (!AdPlatformUtils.isFacebookInstalled(context)) {
            if (listener != null) {
                listener.onAdFailedToLoad(context, new AdError("fan-native-card:facebook not installed."));
            }
            return;
        }
        loadParams = adItem.placement;
        if (loadParams.extras != null) {
            // If there are no extras, layoutId and payLoad keep their values from an earlier load
            // (layoutId is 0 on the first).
            layoutId = loadParams.extras.getInt("layout_id", 0);
            coverWidth = loadParams.extras.getFloat("cover_width", coverWidth);
            payLoad = loadParams.extras.getString("pay_load");
        }

        // This check sits outside the try, so a missing layout_id reaches the caller as an
        // IllegalArgumentException, not through onAdFailedToLoad.
        if (layoutId == 0) {
            throw new IllegalArgumentException("fan-native-card" + "missing ad layout.");
        }

        // Anything thrown here is logged and reported as a load failure, so the next request is tried.
        try {
            // buildView sizes the cover from this value: the cover_width extra, or else the full
            // screen width in pixels of the caller's context.
            if (coverWidth <= 0) {
                // The <= test also replaces a negative cover_width. For example, -1 on a
                // 720-pixel-wide screen becomes 720, which gives a cover 376 pixels high.
                coverWidth = context.getResources().getDisplayMetrics().widthPixels;
            }
            // The SDK object is given the application context; buildView still inflates with the
            // caller's context.
            nativeAd = new NativeAd(context.getApplicationContext(), loadParams.adUnitId);
            nativeAd.setAdListener(new AdListener() {
                @Override
                public final void onError(Ad ad, com.facebook.ads.AdError adError) {
                    AdLog.logMessage(context, "fan-native-card on error error code = " + adError.getErrorCode());
                    if (listener != null) {
                        // Any SDK error is reported as a load failure that includes the SDK error
                        // code.
                        listener.onAdFailedToLoad(context, new AdError("fan-native-card:" + "onError, errorCode: " + adError.getErrorCode()));
                    }
                }

                @Override
                public final void onAdLoaded(Ad ad) {
                    // If buildView returns null, the load is reported failed instead.
                    View view = buildView(context);
                    if (listener != null && view != null) {
                        listener.onAdLoadedView(context, view, identity);
                    } else if (listener != null) {
                        listener.onAdFailedToLoad(context, new AdError("fan-native-card:build view failed"));
                    }
                    AdLog.logMessage(context, "fan-native-card ad loaded");
                }

                @Override
                public final void onAdClicked(Ad ad) {
                    AdLog.logMessage(context, "fan-native-card ad clicked");
                    if (listener != null) {
                        // A click is forwarded as onAdDisplayed; impressions below are only
                        // logged.
                        listener.onAdDisplayed(context, identity);
                    }
                }

                @Override
                public final void onLoggingImpression(Ad ad) {
                    AdLog.logMessage(context, "fan-native-card ad impression");
                }
            });

            // A non-empty pay_load selects loadAdFromBid. Otherwise loadAd is called with
            // MediaCacheFlag.ALL.
            if (!TextUtils.isEmpty(payLoad)) {
                nativeAd.loadAdFromBid(payLoad);
                AdLog.logMessage(context, "fan-native-card" + ":load bid ad");
            } else {
                nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
            }
        } catch (Throwable e) {
            // The guard at the top of load ensures listener is non-null here.
            listener.onAdFailedToLoad(context, new AdError("fan-native-card:load exception, please check log"));
            AdLog.logError(context, e);
        }
    }

    /**
     * Shares the instance lock with destroy. Returns null when nativeAd is gone or any step
     * throws, so a partly filled view is never reported as loaded.
     */
    private synchronized View buildView(Context context) {
        if (nativeAd == null) {
            return null;
        }

        View adView = null;
        try {
            // Inflated with no parent; this view itself is what gets returned.
            adView = LayoutInflater.from(context).inflate(layoutId, null);
            TextView tvTitle = adView.findViewById(AppResources.ViewIds.simba_tv_title);
            TextView tvDesc = adView.findViewById(AppResources.ViewIds.simba_tv_desc);
            TextView tvAction = adView.findViewById(AppResources.ViewIds.simba_tv_action);
            ImageView ivIcon = adView.findViewById(AppResources.ViewIds.simba_iv_icon);
            ImageView ivCover = adView.findViewById(AppResources.ViewIds.simba_iv_cover);
            // The ad layout must contain each of these ids. If one is missing, a later call throws
            // and the catch below returns null.
            LinearLayout llCover = adView.findViewById(AppResources.ViewIds.simba_mediaview_cover);
            // The MediaView is created in code and added to llCover with a fixed pixel size. Its
            // LayoutParams are LinearLayout ones, matching llCover.
            MediaView mediaView = new MediaView(context);
            mediaView.setLayoutParams(new LinearLayout.LayoutParams((int) coverWidth, (int) (coverWidth * coverAspectRatio)));
            llCover.addView(mediaView);
            mediaView.setNativeAd(nativeAd);
            // The static cover image view is hidden, leaving the MediaView as the visible cover.
            ivCover.setVisibility(View.GONE);
            tvTitle.setText(nativeAd.getAdTitle());
            tvDesc.setText(nativeAd.getAdBody());
            tvAction.setText(nativeAd.getAdCallToAction());
            if (nativeAd.getAdIcon() != null) {
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), ivIcon);
            }
            LinearLayout llAdChoices = adView.findViewById(AppResources.ViewIds.simba_linearLayout_ad_choices);
            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            llAdChoices.addView(adChoicesView);
            // Besides the text views, the icon, the hidden cover image and the cover container are
            // also registered as click targets.
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(tvTitle);
            clickViewList.add(tvDesc);
            clickViewList.add(tvAction);
            clickViewList.add(ivIcon);
            clickViewList.add(ivCover);
            clickViewList.add(llCover);
            nativeAd.registerViewForInteraction(adView, clickViewList);
        } catch (Throwable e) {
            AdLog.logError(context, e);
            adView = null;
        }
        return adView;
    }

    @Override
    public final synchronized void destroy(Context context) {
        try {
            if (nativeAd != null) {
                nativeAd.setAdListener(null);
                nativeAd.destroy();
                nativeAd = null;
            }
        } catch (Throwable e) {
            // Teardown errors are logged and not rethrown.
            AdLog.logError(context, e);
        }
    }
}
