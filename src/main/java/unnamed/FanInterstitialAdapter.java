/*
 * Wraps a Facebook ads SDK InterstitialAd behind the InterstitialAdapter contract. load checks its
 * arguments and AdPlatformUtils.isFacebookInstalled, and reads an optional pay_load bid string
 * from the placement extras. It then creates the ad and attaches a listener that relays SDK events
 * to the mediation listener under one AdIdentity. Finally it starts either a bid load or a plain
 * load. isReady and show read the interstitialAd field that load sets and destroy clears, so show
 * succeeds only once the SDK reports the ad as loaded.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.EnumSet;

/**
 * @desc：facebook interstitial adapter.
 */
public class FanInterstitialAdapter extends InterstitialAdapter {
    /**
     * Replaced by each load that gets past the argument and app checks, and nulled by destroy;
     * isReady and show read it.
     */
    private InterstitialAd interstitialAd;
    private AdUnitConfig loadParams;
    /**
     * Bid payload from the pay_load extra. A load whose placement has no extras leaves the value
     * from an earlier load in place.
     */
    private String payLoad = null;

    @Override
    public final boolean show() {
        // show and isReady test the same condition, so show returns false exactly when isReady
        // does; otherwise it returns the result of interstitialAd.show().
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            return interstitialAd.show();
        }
        return false;
    }

    @Override
    public final boolean isReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public final void load(final Context context, final AdItem adItem, final AdAdapter.AdAdapterListener listener) {
        AdLog.logMessage(context, "fan-interstitial start load");
        // A missing listener throws IllegalArgumentException, since there is nothing to report to.
        // Any other missing argument goes to onAdFailedToLoad with the context as given, which may
        // be null.
        if (context == null || adItem == null || adItem.placement == null || listener == null) {
            if (listener != null) {
                listener.onAdFailedToLoad(context, new AdError("fan-interstitial:params is wrong."));
            } else {
                throw new IllegalArgumentException("fan-interstitial:mediation listener is null.");
            }
            return;
        }
        // Every callback from this load carries the same identity: network fan, format
        // interstitial, keyed by adItem.unitId.
        final AdIdentity identity = new AdIdentity(adItem.unitId, "fan", "interstitial");
        // If the Facebook app is missing, the load fails before any SDK object is created, and
        // interstitialAd keeps whatever an earlier load set.
        if (!AdPlatformUtils.isFacebookInstalled(context)) {
            if (listener != null) {
                listener.onAdFailedToLoad(context, new AdError("fan-interstitial:facebook not installed."));
            }
            return;
        }

        this.loadParams = adItem.placement;
        this.loadParams = adItem.placement;
        if (this.loadParams.extras != null) {
            this.payLoad = this.loadParams.extras.getString("pay_load");
        }


        // Anything thrown here is logged and reported as a load failure, so the next request is tried.
        try {
            // The SDK object is given the application context, not the caller's context.
            interstitialAd = new InterstitialAd(context.getApplicationContext(), this.loadParams.adUnitId);
            // The listener is assigned straight to the adListener field, the same field destroy
            // clears.
            interstitialAd.adListener = new InterstitialAdListener() {
                @Override
                public final void onInterstitialDisplayed(Ad ad) {
                    AdLog.logMessage(context, "fan-interstitial interstitial displayed");
                    if (listener != null) {
                        listener.onAdOpened(context, identity);
                    }
                }

                @Override
                public final void onInterstitialDismissed(Ad ad) {
                    AdLog.logMessage(context, "fan-interstitial interstitial dismissed");
                    if (listener != null) {
                        listener.onAdClosed(context, identity);
                    }
                }

                @Override
                public final void onError(Ad ad, com.facebook.ads.AdError adError) {
                    // onError always reports through onAdFailedToLoad, so an SDK error at any
                    // stage reaches the mediation listener as a load failure.
                    AdLog.logMessage(context, "fan-interstitial on error error code = " + adError.getErrorCode());
                    if (listener != null) {
                        listener.onAdFailedToLoad(context, new AdError("fan-interstitial on error error code = " + adError.getErrorCode()));
                    }
                }

                @Override
                public final void onAdLoaded(Ad ad) {
                    if (listener != null) {
                        // An interstitial has no view to hand over, so null is passed; the ad is
                        // displayed later through show.
                        listener.onAdLoadedView(context, null, identity);
                    }
                    AdLog.logMessage(context, "fan-interstitial ad loaded");
                }

                @Override
                public final void onAdClicked(Ad ad) {
                    AdLog.logMessage(context, "fan-interstitial ad clicked");
                    if (listener != null) {
                        // A click is reported as onAdDisplayed; the display itself goes to
                        // onAdOpened above.
                        listener.onAdDisplayed(context, identity);
                    }
                }

                @Override
                public final void onLoggingImpression(Ad ad) {
                    // Impressions are only logged and not forwarded.
                    AdLog.logMessage(context, "fan-interstitial ad impression");
                }
            };

            // A null or empty payLoad takes the plain branch, which calls interstitialAd.loadAd() with
            // no arguments.
            if (!TextUtils.isEmpty(payLoad)) {
                interstitialAd.loadAdFromBid(EnumSet.of(CacheFlag.NONE), payLoad);
                AdLog.logMessage(context, "fan-interstitialload bid ad");
            } else {
                interstitialAd.loadAd();
            }

        } catch (Throwable e) {
            // The guard at the top of load ensures listener is non-null here, so it is called
            // without a check.
            listener.onAdFailedToLoad(context, new AdError("fan-interstitial:load exception, please check log"));
            AdLog.logError(context, e);
        }
    }

    @Override
    public final void destroy(Context context) {
        // Teardown errors are logged and not rethrown, so destroy can be called even if load never
        // ran.
        try {
            if (interstitialAd != null) {
                // Clearing the listener field comes before interstitialAd.destroy(); once the reference
                // is nulled, isReady and show return false until the next load.
                interstitialAd.adListener = null;
                interstitialAd.destroy();
                interstitialAd = null;
            }
            // This message is logged even when there was no ad to destroy.
            AdLog.logMessage(context, "fan-interstitial destroy");
        } catch (Throwable e) {
            AdLog.logError(context, e);
        }
    }
}
