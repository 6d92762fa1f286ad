/*
 * Wraps a Facebook ads SDK RewardedVideoAd behind the AlternateAdapter contract. load checks its
 * arguments and the Facebook app, and reads an optional pay_load bid string. It then creates the
 * ad, attaches a listener that maps SDK events onto the mediation listener, and starts the load
 * with either the bid string or null. Impression maps to onAdOpened, completion to onAdDisplayed,
 * close to onAdClosed, and a finished load to onAdLoadedView with no view.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * @desc：facebook reward video adapter.
 */
public class FanVideoAdapter extends AlternateAdapter {
    private RewardedVideoAd rewardedVideoAd;
    private AdUnitConfig loadParams;
    /**
     * Bid payload from the pay_load extra. A load whose placement has no extras leaves the value
     * from an earlier load in place.
     */
    private String payLoad = null;

    @Override
    public final void load(final Context context, final AdItem adItem, final AdAdapter.AdAdapterListener listener) {
        AdLog.logMessage(context, "fan-video start load");
        // A missing listener throws IllegalArgumentException. Any other missing argument is
        // reported through onAdFailedToLoad with the context as given.
        if(context == null || adItem == null || adItem.placement == null || listener == null){
            if(listener != null){
                listener.onAdFailedToLoad(context, new AdError("fan-video:params is wrong."));
            }else{
                throw new IllegalArgumentException("fan-video:mediation listener is null.");
            }
            return;
        }
        // Every callback from this load is tagged with network fan and format video for
        // adItem.unitId.
        final AdIdentity identity = new AdIdentity(adItem.unitId, "fan", "video");

        // If the Facebook app is missing, the load fails before any SDK object is created, and
        // rewardedVideoAd keeps whatever an earlier load set.
        if(!AdPlatformUtils.isFacebookInstalled(context)){
            if(listener != null){
                listener.onAdFailedToLoad(context, new AdError("fan-video:facebook not installed."));
            }
            return;
        }
        this.loadParams = adItem.placement;
        this.loadParams = adItem.placement;
        if(this.loadParams.extras != null){
            this.payLoad = loadParams.extras.getString("pay_load");
        }

        // Anything thrown here is logged and reported as a load failure, so the next request is tried.
        try{
            // The SDK object is given the application context, not the caller's context.
            rewardedVideoAd = new RewardedVideoAd(context.getApplicationContext(), loadParams.adUnitId);
            // The listener is held in field adListener, which destroy sets back to null before calling
            // rewardedVideoAd.destroy(true).
            rewardedVideoAd.adListener = new RewardedVideoAdListener() {
                // Only completion calls onAdDisplayed, so a click alone earns no reward.
                @Override
                public final void onRewardedVideoCompleted() {
                    AdLog.logMessage(context, "fan-video got rewarded");
                    if(listener != null){
                        listener.onAdDisplayed(context, identity);
                    }
                }

                @Override
                public final void onLoggingImpression(Ad ad) {
                    AdLog.logMessage(context, "fan-video ad impression");
                    if(listener != null){
                        // The impression is the only event mapped to onAdOpened.
                        listener.onAdOpened(context, identity);
                    }
                }

                @Override
                public final void onRewardedVideoClosed() {
                    AdLog.logMessage(context,"fan-video rewarded video closed");
                    if(listener != null){
                        listener.onAdClosed(context, identity);
                    }
                }

                @Override
                public final void onError(Ad ad, com.facebook.ads.AdError adError) {
                    AdLog.logMessage(context,"fan-video on error error code = " + adError.getErrorCode());
                    if(listener != null){
                        // Any SDK error is reported as a load failure that includes the SDK error
                        // code.
                        listener.onAdFailedToLoad(context, new AdError("fan-video on error error code = " + adError.getErrorCode()));
                    }
                }

                @Override
                public final void onAdLoaded(Ad ad) {
                    if(listener != null){
                        // No view is handed over for a rewarded video, so null is passed.
                        listener.onAdLoadedView(context, null, identity);
                    }
                    AdLog.logMessage(context,"fan-video ad loaded");
                }

                @Override
                public final void onAdClicked(Ad ad) {
                    // Clicks are only logged and not forwarded.
                    AdLog.logMessage(context, "fan-video ad clicked");
                }
            };
            // An empty payLoad counts as none: rewardedVideoAd.loadAd then receives null, not the empty
            // string.
            if(!TextUtils.isEmpty(payLoad)){
                rewardedVideoAd.loadAd(payLoad,false);
                AdLog.logMessage(context, "fan-video load bid ad");
            }else{
                rewardedVideoAd.loadAd(null, false);
            }
        }catch (Throwable e){
            // The guard at the top of load ensures listener is non-null here.
            listener.onAdFailedToLoad(context, new AdError("fan-video:load exception, please check log"));
            AdLog.logError(context, e);
        }
    }

    @Override
    public final void destroy(Context context) {
        // Teardown errors are logged and not rethrown, so destroy can be called even if load never
        // ran.
        try{
            if(rewardedVideoAd != null){
                rewardedVideoAd.adListener = null;
                rewardedVideoAd.destroy(true);
                rewardedVideoAd = null;
            }
            // This message is logged even when there was no ad to destroy.
            AdLog.logMessage(context, "fan-video destroy");
        }catch (Throwable e){
            AdLog.logError(context, e);
        }
    }
}
