/*
 * Loads a Facebook Audience Network banner for an AdItem and reports the outcome through an
 * AdAdapterListener. load checks its arguments and that a Facebook-family app is installed, picks
 * a banner height from the screen size class, creates the AdView and starts the request. The SDK
 * callbacks then report load, failure or click, all under one AdIdentity. The view stays in
 * bannerView until destroy releases it or an SDK error destroys it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public class FanBannerAdapter extends BannerAdapter {
    private com.facebook.ads.AdView bannerView = null;
    private AdUnitConfig adInfo;

    /**
     * A null listener throws at once; any other bad argument, a missing Facebook-family app or any
     * Throwable while building the view is reported as onAdFailedToLoad, and the method returns
     * without a view.
     */
    @Override
    public final void load(final Context context, AdItem adRequest, final AdAdapterListener listener) {
        AdLog.logMessage(context, "fan-banner start load");
        if (context == null || adRequest == null || adRequest.placement == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException("fan-banner:mediation listener is null.");
            } else {
                listener.onAdFailedToLoad(context, new AdError("fan-banner:params is wrong."));
            }
            return;
        }

        // Tags every callback of this load with the request's unit id, while the SDK view itself
        // is built from placement.adUnitId.
        final AdIdentity identity = new AdIdentity(adRequest.unitId, "fan", "banner");

        if (!AdPlatformUtils.isFacebookInstalled(context)) {
            if (listener != null) {
                listener.onAdFailedToLoad(context, new AdError("fan-banner:facebook not installed."));
            }
            return;
        }

        adInfo = adRequest.placement;

        try {
            com.facebook.ads.AdSize size;
            // Masking screenLayout leaves only the size class, e.g. SCREENLAYOUT_SIZE_NORMAL on a
            // typical phone, which selects the height-50 banner.
            int dimens =
                    (context.getApplicationContext().getResources().getConfiguration().screenLayout &
                            Configuration.SCREENLAYOUT_SIZE_MASK);

            // large and xlarge screens get the taller banner size
            boolean isTabletDevice = false;
            if (dimens == Configuration.SCREENLAYOUT_SIZE_LARGE
                    || dimens == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                isTabletDevice = true;
            }

            if (isTabletDevice) {
                size = com.facebook.ads.AdSize.BANNER_HEIGHT_90;
            } else {
                size = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
            }

            // Built on the application context, so the view holds no reference to the context the
            // caller passed in.
            bannerView = new com.facebook.ads.AdView(context.getApplicationContext(), adInfo.adUnitId, size);
            bannerView.setAdListener(new com.facebook.ads.AdListener() {
                // Reports the failure first, then destroys both the view and the SDK ad; any error
                // during that cleanup is only printed.
                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                    AdLog.logMessage(context, "fan-banner on error, error code:" + error.getErrorCode());
                    if (listener != null) {
                        listener.onAdFailedToLoad(context, new AdError(
                                "fan-banner:onError, errorCode: " + error.getErrorCode()));
                    }

                    try {
                        if (bannerView != null) {
                            bannerView.destroy();
                        }
                        if (ad != null) {
                            ad.destroy();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // Hands the loaded view to the caller through onAdLoadedView, the only route by
                // which it leaves this adapter; show and hide do nothing.
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    if (listener != null) {
                        listener.onAdLoadedView(context, bannerView, identity);
                    }
                    AdLog.logMessage(context, "fan-banner ad loaded");
                }

                // A click is forwarded as onAdDisplayed; the impression callback below is only
                // logged.
                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    AdLog.logMessage(context, "fan-banner ad clicked");
                    if (listener != null) {
                        listener.onAdDisplayed(context, identity);
                    }
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    AdLog.logMessage(context, "fan-banner ad impression");
                }
            });

            // Only starts the request; the result arrives later through the listener set above.
            bannerView.loadAd();
        } catch (Throwable t) {
            if (listener != null) {
                listener.onAdFailedToLoad(context, new AdError("fan-banner:load exception, please check log"));
            }
            AdLog.logError(context, t);
        }
    }

    @Override
    public final void show() {

    }

    @Override
    public final void hide() {

    }

    /**
     * Detaches the SDK listener before destroying so no callback fires on a released view, and
     * nulls the field so a second call leaves the view alone.
     */
    @Override
    public final void destroy(Context context) {
        try {
            if (bannerView != null) {
                bannerView.setAdListener(null);
                bannerView.destroy();
                bannerView = null;
            }
            AdLog.logMessage(context, "fan-banner destroy");
        } catch (Throwable t) {
            AdLog.logError(context, t);
        }
    }
}
