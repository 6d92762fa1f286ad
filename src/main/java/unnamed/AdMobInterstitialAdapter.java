/*
 * Loads one AdMob interstitial for an AdItem and forwards its lifecycle to an AdAdapterListener.
 * load reads the placement extras and may substitute the adx unit id. It then attaches an SDK
 * listener that maps loaded, failed, opened, left-app and closed events onto the adapter
 * callbacks, and sends the request. show and isReady both depend on the loaded ad kept in
 * interstitialAd, and destroy detaches the listener and drops that ad.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * 接入Admob插屏广告
 */

public class AdMobInterstitialAdapter extends InterstitialAdapter {
    private InterstitialAd interstitialAd;
    private AdUnitConfig adConfig;
    private boolean forChildAd;
    private String adxId;

    @Override
    public final void load(final Context context, AdItem adItem, final AdAdapterListener listener) {
        AdLog.logMessage(context, "admob-interstitial start load");
        // All four inputs are required. A null listener throws; any other missing input is
        // reported through the listener as a failure.
        if (context != null && adItem != null && adItem.placement != null && listener != null) {
            AdsInitializer.initAds(context);
            // One identity carries the item's unitId to every callback of this load, even when the
            // adx id is what gets requested.
            final AdIdentity info = new AdIdentity(adItem.unitId, "admob", "interstitial");
            adConfig = adItem.placement;
            if (adConfig.extras != null) {
                // These are read only when extras exist; otherwise forChildAd and adxId keep
                // whatever an earlier load on this instance set.
                forChildAd = adConfig.extras.getBoolean("for_child_ad");
                adxId = adConfig.extras.getString("adx_id", "");
            }
            try {
                interstitialAd = new InterstitialAd(context.getApplicationContext());
                String unitId = adConfig.adUnitId;

                // The adx id replaces the placement's unit id only when it is non-empty and the
                // remote switch is on.
                if (!TextUtils.isEmpty(adxId) && RemoteConfig.isSwitchToAdxId(context)) {
                    unitId = adxId;
                }

                interstitialAd.setAdUnitId(unitId);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (listener != null) {
                            // Interstitials have no inline view, so null is passed as the view.
                            listener.onAdLoadedView(context, null, info);
                        }
                        AdLog.logMessage(context, "admob-interstitial ad loaded");

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        if (listener != null) {
                            listener.onAdFailedToLoad(context, new AdError("admob-interstitial:onAdFailedToLoad errorCode:" + errorCode));
                        }
                        AdLog.logMessage(context, "admob-interstitial ad failed to load");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        AdLog.logMessage(context, "admob-interstitial ad opened");

                        if (listener != null) {
                            listener.onAdOpened(context, info);
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        AdLog.logMessage(context, "admob-interstitial ad left app");

                        if (listener != null) {
                            // Leaving the app is what gets reported as a display for this format.
                            listener.onAdDisplayed(context, info);//DISPLAY
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (listener != null) {
                            listener.onAdClosed(context, info);//CLOSE
                        }
                        AdLog.logMessage(context, "admob-interstitial ad closed");

                    }
                });

                AdRequest.Builder builder = new AdRequest.Builder();
                // The child-directed tag is added only when the placement extras asked for it.
                if (forChildAd) {
                    builder.tagForChildDirectedTreatment(true);
                }

                // With non-personalized consent, the npa extra is attached to the request for the
                // AdMob adapter.
                if (RemoteConfig.getConsentStatus(context) == ConsentStatus.NON_PERSONALIZED) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");

                    builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                }

                AdRequest adRequest = builder.build();
                interstitialAd.loadAd(adRequest);
            } catch (Throwable e) {
                if (listener != null) {
                    listener.onAdFailedToLoad(context, new AdError("admob-interstitial:load exception, please check log"));
                }
                AdLog.logError(context, e);
            }
        } else {
            // A null listener cannot be told of the failure, so it becomes an exception for the
            // caller instead.
            if (listener == null) {
                throw new IllegalArgumentException("admob-interstitial:mediation listener is null.");
            } else {
                listener.onAdFailedToLoad(context, new AdError("admob-interstitial:params is wrong."));
            }
        }
    }

    @Override
    public final synchronized boolean show() {
        // Shows only an ad that has finished loading; otherwise it returns false and nothing
        // happens.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final synchronized boolean isReady() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }
    @Override
    public final synchronized void destroy(Context context) {
        try {
            if (interstitialAd != null) {
                // Clearing the SDK listener keeps late events from reaching the adapter listener
                // after destroy.
                interstitialAd.setAdListener(null);
                interstitialAd = null;
            }
            AdLog.logMessage(context, "admob-interstitial destroy");

        } catch (Throwable e) {
            AdLog.logError(context, e);
        }
    }
}
