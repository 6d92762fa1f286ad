/*
 * Loads an AdMob rewarded video for an AdItem, using an ad object obtained from MobileAdsSettings,
 * and maps its events onto an AdAdapterListener. load reads the child-directed flag and an
 * optional adx id from the placement extras, sends the request, then registers the event listener.
 * Loaded is reported with a null view, opened and closed pass straight through, failures carry the
 * SDK error code, and destroy detaches the listener and releases the ad object.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * 接入Admob激励视频
 */
public class AdMobVideoAdapter extends AlternateAdapter {
    private RewardedVideoAd rewardedVideoAd;
    private String adxId;
    private boolean forChildAd;

    @Override
    public final void load(final Context context, AdItem adItem, final AdAdapterListener listener) {
        AdLog.logMessage(context, "admob-video start load");
        // All four inputs are required; a null listener throws below, and any other missing input
        // is reported as a failure.
        if (context != null && adItem != null && adItem.placement != null && listener != null) {
            AdsInitializer.initAds(context);
            // One identity carries the item's unitId to every callback, even when the adx id is
            // what gets requested.
            final AdIdentity info = new AdIdentity(adItem.unitId, "admob", "video");
            AdUnitConfig adConfig = adItem.placement;
            if (adConfig.extras != null) {
                // Read only when extras exist; otherwise the fields keep values from an earlier
                // load on this instance.
                forChildAd = adConfig.extras.getBoolean("for_child_ad");
                adxId = adConfig.extras.getString("adx_id", "");
            }
            try {
                // The ad object comes from MobileAdsSettings rather than being built here.
                rewardedVideoAd = MobileAdsSettings.getInstance().getRewardedVideoAdInstance(context);
                String unitId = adConfig.adUnitId;

                // The adx id is used only when it is non-empty and the remote switch is on.
                if (!TextUtils.isEmpty(adxId) && RemoteConfig.isSwitchToAdxId(context)) {
                    unitId = adxId;
                }

                AdRequest.Builder builder = new AdRequest.Builder();
                // The request carries the child-directed tag only when the extras asked for it.
                if (forChildAd) {
                    builder.tagForChildDirectedTreatment(true);
                }
                AdRequest adRequest = builder.build();
                rewardedVideoAd.loadAd(unitId, adRequest);
                // Only the reward is reported as onAdDisplayed. Leaving the app, started and
                // completed are only logged.
                rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        AdLog.logMessage(context, "admob-video rewarded video ad loaded");

                        if (listener != null) {
                            // A rewarded video has no inline view, so null is passed as the view.
                            listener.onAdLoadedView(context, null, info);
                        }
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {
                        AdLog.logMessage(context, "admob-video rewarded video ad opened");

                        if (listener != null) {
                            listener.onAdOpened(context, info);
                        }
                    }

                    @Override
                    public void onRewardedVideoStarted() {
                        AdLog.logMessage(context, "admob-video rewarded video started");

                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        AdLog.logMessage(context, "admob-video rewarded video ad closed");

                        if (listener != null) {
                            listener.onAdClosed(context, info);//CLOSE
                        }
                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        AdLog.logMessage(context, "admob-video got rewarded");

                        if (listener != null) {
                            listener.onAdDisplayed(context, info);//rewarded
                        }
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {
                        AdLog.logMessage(context, "admob-video rewarded video ad left app");
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int errorCode) {
                        AdLog.logMessage(context, "admob-video rewarded video ad failed to load, error code = " + errorCode);
                        if (listener != null) {
                            // The SDK error code is carried in the message passed to the adapter
                            // listener.
                            listener.onAdFailedToLoad(context, new AdError("admob-video rewarded video ad failed to load, error code = " + errorCode));
                        }
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        AdLog.logMessage(context, "admob-video rewarded video completed");
                    }
                });
            } catch (Throwable e) {
                // Any throwable during setup or the request becomes a reported load failure
                // instead of propagating.
                if (listener != null) {
                    listener.onAdFailedToLoad(context, new AdError("admob-video caught exception"));
                }
                AdLog.logError(context, e);
            }
        } else {
            if (listener == null) {
                // Without a listener the failure cannot be reported, so it is thrown instead.
                throw new IllegalArgumentException("admob-video:mediation listener is null.");
            } else {
                listener.onAdFailedToLoad(context, new AdError("admob-video:params is wrong."));
            }
        }
    }
    @Override
    public final void destroy(Context context) {
        try {
            if (rewardedVideoAd != null) {
                // The listener is cleared before destroy so no further events reach the adapter
                // listener.
                rewardedVideoAd.setRewardedVideoAdListener(null);
                rewardedVideoAd.destroy(context);
                rewardedVideoAd = null;
            }
            // Logged even when no ad object was held.
            AdLog.logMessage(context, "admob-video destroy");

        } catch (Throwable e) {
            AdLog.logError(context, e);
        }
    }
}
