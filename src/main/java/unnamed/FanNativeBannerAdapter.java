/*
 * Loads a Facebook ads SDK NativeAd and turns it into a banner View built from layouts named in
 * the placement extras. load checks its arguments and the Facebook app, reads layout_id,
 * root_layout_id and pay_load, and creates the NativeAd with a listener. When the SDK reports a
 * load, buildView inflates the ad layout, fills it, registers its click targets and wraps it in
 * the root layout. The result goes to onAdLoadedView, or a failure is reported. buildView and
 * destroy are synchronized on the instance, so a build never overlaps destroy clearing nativeAd.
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
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: facebook NativeAd adapter.
 */
public class FanNativeBannerAdapter extends BannerAdapter {
    private AdUnitConfig loadParams;
    /**
     * Ad content layout resource. A value of 0 means unset and makes load throw.
     */
    private int layoutId = 0;
    /**
     * Outer wrapper layout. It must contain simba_native_banner_root_linearLayout, which receives
     * the ad view.
     */
    private int rootLayoutId = AppResources.LayoutIds.simba_layout_root_native_banner;
    private NativeAd nativeAd;
    private String payLoad = null;

    @Override
    public final void show() {

    }

    @Override
    public final void hide() {

    }

    @Override
    public final void load(final Context context, final AdItem adItem, final AdAdapter.AdAdapterListener listener) {
        AdLog.logMessage(context, "fan-native-banner start load");
        if (context == null || adItem == null || adItem.placement == null || listener == null) {
            if (listener != null) {
                listener.onAdFailedToLoad(context, new AdError("fan-native-banner:params is wrong."));
            } else {
                throw new IllegalArgumentException("fan-native-banner:mediation listener is null.");
            }
            return;
        }

        // Every callback from this load is tagged with network fan and format nativebanner for
        // adItem.unitId.
        final AdIdentity identity = new AdIdentity(adItem.unitId, "fan", "nativebanner");
        if(!AdPlatformUtils.isFacebookInstalled(context)){
            if(listener != null){
                listener.onAdFailedToLoad(context, new AdError("fan-native-banner:facebook not installed."));
            }
            return;
        }
        loadParams = adItem.placement;
        if(loadParams.extras != null){
            // The defaults apply only when a key is missing. If there are no extras at all,
            // layoutId, rootLayoutId and payLoad keep their values from an earlier load (layoutId
            // is 0 on the first).
            layoutId = loadParams.extras.getInt("layout_id", 0);
            rootLayoutId = loadParams.extras.getInt("root_layout_id", AppResources.LayoutIds.simba_layout_root_native_banner);
            payLoad = loadParams.extras.getString("pay_load");
        }

        // This check sits outside the try, so a missing layout_id reaches the caller as an
        // IllegalArgumentException, not through onAdFailedToLoad.
        if(layoutId == 0){
            throw new IllegalArgumentException("fan-native-banner" + "missing ad layout.");
        }

        // Anything thrown here is logged and reported as a load failure, so the next request is tried.
        try{
            // The SDK object is given the application context; buildView still inflates with the
            // caller's context.
            nativeAd = new NativeAd(context.getApplicationContext(), loadParams.adUnitId);
            nativeAd.setAdListener(new AdListener() {
                @Override
                public final void onError(Ad ad, com.facebook.ads.AdError adError) {
                    AdLog.logMessage(context,"fan-native-banner on error error code = " + adError.getErrorCode());
                    if(listener != null){
                        // Any SDK error is reported as a load failure that includes the SDK error
                        // code.
                        listener.onAdFailedToLoad(context, new AdError("fan-native-banner:" + "onError, errorCode: "+ adError.getErrorCode()));
                    }
                }

                @Override
                public final void onAdLoaded(Ad ad) {
                    // If buildView returns null, the load is reported failed instead.
                    View view = buildView(context);
                    if(listener != null && view != null){
                        listener.onAdLoadedView(context, view, identity);
                    }else if(listener != null){
                        listener.onAdFailedToLoad(context, new AdError("fan-native-banner:build view failed"));
                    }
                    AdLog.logMessage(context,"fan-native-banner ad loaded");
                }

                @Override
                public final void onAdClicked(Ad ad) {
                    AdLog.logMessage(context,"fan-native-banner ad clicked");
                    if(listener != null){
                        // A click is forwarded as onAdDisplayed; impressions below are only
                        // logged.
                        listener.onAdDisplayed(context, identity);
                    }
                }

                @Override
                public final void onLoggingImpression(Ad ad) {
                    AdLog.logMessage(context,"fan-native-banner ad impression");
                }
            });
            // A non-empty pay_load selects loadAdFromBid. Otherwise loadAd is called with
            // MediaCacheFlag.ALL.
            if(!TextUtils.isEmpty(payLoad)){
                nativeAd.loadAdFromBid(payLoad);
                AdLog.logMessage(context,"fan-native-banner load bid ad");
            }else{
                nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
            }

        }catch (Throwable e){
            // The guard at the top of load ensures listener is non-null here.
            listener.onAdFailedToLoad(context, new AdError("fan-native-banner:load exception, please check log"));
            AdLog.logError(context, e);
        }
    }

    /**
     * Returns the root layout wrapping the filled ad view, or null when nativeAd is null or any
     * step throws. parentView is assigned only as the last step, so a failure part-way through
     * leaves it null.
     */
    public final synchronized View buildView(Context context){
        if(nativeAd == null){
            return null;
        }

        View parentView = null;
        try{
            // Inflated with no parent; the view is attached to the root layout further down.
            View adView = LayoutInflater.from(context).inflate(layoutId,null);

            // The ad layout must contain these ids. If one is missing, findViewById returns null,
            // a later call throws, and buildView returns null.
            TextView tvTitle = adView.findViewById(AppResources.ViewIds.simba_tv_title);
            TextView tvDesc = adView.findViewById(AppResources.ViewIds.simba_tv_desc);
            TextView tvAction = adView.findViewById(AppResources.ViewIds.simba_tv_action);

            ImageView ivIcon = adView.findViewById(AppResources.ViewIds.simba_iv_icon);
            LinearLayout llAdChoices = adView.findViewById(AppResources.ViewIds.simba_linearLayout_ad_choices);

            tvTitle.setText(nativeAd.getAdTitle());
            tvDesc.setText(nativeAd.getAdBody());
            tvAction.setText(nativeAd.getAdCallToAction());

            // The icon is downloaded and shown only when the ad provides one.
            if(nativeAd.getAdIcon() != null){
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), ivIcon);
            }

            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            llAdChoices.addView(adChoicesView);

            // Only the three text views are registered as click targets; the icon is not.
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(tvTitle);
            clickViewList.add(tvDesc);
            clickViewList.add(tvAction);
            nativeAd.registerViewForInteraction(adView, clickViewList);
            // The root layout is inflated after registration, and the registered adView is nested
            // inside it.
            View rootView = LayoutInflater.from(context).inflate(rootLayoutId, null);
            LinearLayout mAdView = rootView.findViewById(AppResources.ViewIds.simba_native_banner_root_linearLayout);
            mAdView.addView(adView);
            parentView = rootView;
        }catch (Throwable e){
            AdLog.logError(context, e);
        }
        return parentView;
    }


    @Override
    public final synchronized void destroy(Context context) {
        try{
            if(nativeAd != null){
                nativeAd.setAdListener(null);
                nativeAd.destroy();
                nativeAd = null;
            }
        }catch(Throwable e){
            // Teardown errors are logged and not rethrown.
            AdLog.logError(context, e);
        }
    }
}
