/*
 * Loads one AdMob native ad, which may arrive as an app-install ad or a content ad, and wraps it
 * in a view inflated from the layout named in the placement extras. load configures the options,
 * the request and the callbacks. Each kind's loaded callback stores the ad and hands it to
 * createNativeView, which fills the layout and either returns the finished ad view or reports a
 * failure and returns null. Only non-null views reach onAdLoadedView. The listener and adInfo
 * fields are shared by load, the SDK callbacks and createNativeView, and destroy releases
 * whichever ad objects were stored.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

/**
 * 接入Admob原生广告
 */
public class AdMobNativeAdapter extends CardAdapter {
    /**
     * Kept only so destroy can release it; set when an app-install ad arrives.
     */
    private NativeAppInstallAd nativeAppInstallAd;
    private NativeContentAd nativeContentAd;
    private AdUnitConfig adConfig;
    /**
     * Zero means no layout was given, and load refuses to continue with it.
     */
    private int layoutId = 0;
    /**
     * AdChoices corner passed to the native ad options; extras can override the default of 1.
     */
    private int adChoicesPosition = 1;
    private boolean forChildAd;
    private AdAdapterListener listener;
    private String adxId;
    private AdIdentity adInfo;

    @Override
    public final void load(final Context context, AdItem adItem, final AdAdapterListener listener) {
        AdLog.logMessage(context, "admob-native-card start load");
        if (context != null && adItem != null && adItem.placement != null && listener != null) {
            // Stored in a field so createNativeView, which runs later from SDK callbacks, can
            // report failures.
            this.listener = listener;
            adConfig = adItem.placement;
            if (adConfig.extras != null) {
                forChildAd = adConfig.extras.getBoolean("for_child_ad");
                adChoicesPosition = adConfig.extras.getInt("ad_choices_position", 1);
                layoutId = adConfig.extras.getInt("layout_id", 0);
                adxId = adConfig.extras.getString("adx_id", "");
            }

            // This check sits outside the try, so a missing layout id throws to the caller instead
            // of being reported as a load failure. The loaders in this code catch it and report
            // that no ad instance could be created.
            if (layoutId == 0) {
                throw new IllegalArgumentException("admob-native-cardmissing ad layout.");
            }

            // One AdIdentity is shared by every callback of this load.
            adInfo = new AdIdentity(adItem.unitId, "admob", "nativecard");

            try {
                AdsInitializer.initAds(context);
                String unitId = adConfig.adUnitId;

                // The adx id replaces the placement's unit id only when it is non-empty and the
                // remote switch is on.
                if (!TextUtils.isEmpty(adxId) && RemoteConfig.isSwitchToAdxId(context)) {
                    unitId = adxId;
                }

                AdLoader.Builder builder = new AdLoader.Builder(context.getApplicationContext(), unitId);
                // Either ad kind may arrive. Each is kept for destroy and turned into a view. A
                // null view is not forwarded; for a rejected cover or a failed build,
                // createNativeView has already reported the failure.
                builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        nativeAppInstallAd = ad;
                        AdLog.logMessage(context, "admob-native-card app install ad loaded");

                        // The view is built as soon as the ad arrives, so a rejected cover is
                        // reported as a load failure rather than surfacing when the ad is shown.
                        View nativeAppInstallAdView = createNativeView(context, layoutId, ad);
                        if (listener != null && nativeAppInstallAdView != null) {
                            listener.onAdLoadedView(context, nativeAppInstallAdView, adInfo);
                        }
                    }

                });

                builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        nativeContentAd = ad;
                        AdLog.logMessage(context, "admob-native-card content ad loaded");

                        View nativeContentAdView = createNativeView(context, layoutId, ad);
                        if (listener != null && nativeContentAdView != null) {
                            listener.onAdLoadedView(context, nativeContentAdView, adInfo);
                        }
                    }
                });

                // Only failures and opens are forwarded. The loaded, left-app and closed events
                // are just logged, because success is reported by the kind-specific callbacks
                // above.
                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        AdLog.logMessage(context, "admob-native-card ad loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        AdLog.logMessage(context, "admob-native-card ad failed to load, error code = " + errorCode);
                        if (listener != null) {
                            listener.onAdFailedToLoad(context, new AdError("admob-native-card:onAdFailedToLoad errorCode:" + errorCode));
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        AdLog.logMessage(context, "admob-native-card ad opened");
                        if (listener != null) {
                            // For native ads, an open is what counts as a display.
                            listener.onAdDisplayed(context, adInfo);
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        AdLog.logMessage(context, "admob-native-card ad left app");
                    }

                    @Override
                    public void onAdClosed() {
                        AdLog.logMessage(context, "admob-native-card ad closed");
                    }
                };
                builder.withAdListener(adListener);

                NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
                // One image is requested, as a drawable rather than a URL, since createNativeView
                // reads the first image's drawable to check its proportions.
                optionsBuilder.setRequestMultipleImages(false);
                optionsBuilder.setReturnUrlsForImageAssets(false);
                optionsBuilder.setAdChoicesPlacement(adChoicesPosition);
                // Landscape images are requested; covers taller than 0.8 of their width are still
                // rejected later.
                optionsBuilder.setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE);
                builder.withNativeAdOptions(optionsBuilder.build());

                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                // The child-directed tag is added only when the extras asked for it.
                if (forChildAd) {
                    requestBuilder.tagForChildDirectedTreatment(true);
                }

                // With non-personalized consent, the npa extra is attached for the AdMob adapter.
                if (RemoteConfig.getConsentStatus(context) == ConsentStatus.NON_PERSONALIZED) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");

                    requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                }

                // Building and starting the loader happen together; results arrive only through
                // the callbacks registered above.
                builder.build().loadAd(requestBuilder.build());
            } catch (Throwable e) {
                // listener is used without a null check here; the outer condition already required
                // it to be non-null.
                listener.onAdFailedToLoad(context, new AdError("admob-native-card caught exception"));
                AdLog.logError(context, e);
            }
        } else {
            // Without a listener the failure cannot be reported, so it is thrown instead.
            if (listener == null) {
                throw new IllegalArgumentException("admob-native-card:mediation listener is null.");
            } else {
                listener.onAdFailedToLoad(context, new AdError("admob-native-card:params is wrong."));
            }
        }
    }

    /**
     * Builds the view for either ad kind from layoutId. Returns null for any other kind, on any
     * error, or when the cover is too tall. The layout must contain the simba_* views used below
     * with matching types, or the cast or call throws, the load is reported failed and null is
     * returned.
     */
    private synchronized View createNativeView(Context context, int layoutId, NativeAd ad) {
        try {
            // Inflated with no parent, then added into the SDK's ad view, which becomes the
            // returned root.
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            if (ad != null && ad instanceof NativeAppInstallAd) {
                // The wrapper is built with the application context, while the layout and the
                // MediaView use the given context.
                NativeAppInstallAdView adView = new NativeAppInstallAdView(context.getApplicationContext());
                adView.addView(view);
                // Registering asset views tells the SDK which view shows which asset; the getters
                // further down read them back to fill in the text and images.
                adView.setHeadlineView(view.findViewById(NativeAdResourceIds.Id.simba_tv_title));
                adView.setBodyView(view.findViewById(NativeAdResourceIds.Id.simba_tv_desc));
                adView.setCallToActionView(view.findViewById(NativeAdResourceIds.Id.simba_tv_action));
                adView.setIconView(view.findViewById(NativeAdResourceIds.Id.simba_iv_icon));

                // The static cover is hidden and the media container shown, so the MediaView added
                // to it takes the cover's place.
                ImageView coverImageView = (ImageView) view.findViewById(NativeAdResourceIds.Id.simba_iv_cover);
                coverImageView.setVisibility(View.GONE);
                LinearLayout mediaViewLayout = (LinearLayout) view.findViewById(NativeAdResourceIds.Id.simba_mediaview_cover);
                mediaViewLayout.setVisibility(View.VISIBLE);

                MediaView mediaView = new MediaView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mediaView.setLayoutParams(params);
                mediaViewLayout.addView(mediaView);
                // Images the MediaView adds get adjustViewBounds, so with a WRAP_CONTENT height
                // they keep their aspect ratio.
                mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View view, View view1) {
                        if (view1 instanceof ImageView) {
                            ((ImageView)view1).setAdjustViewBounds(true);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View view, View view1) {

                    }
                });
                adView.setMediaView(mediaView);

                ((TextView)adView.getHeadlineView()).setText(((NativeAppInstallAd)ad).getHeadline());
                ((TextView)adView.getBodyView()).setText(((NativeAppInstallAd)ad).getBody());
                ((TextView)adView.getCallToActionView()).setText(((NativeAppInstallAd)ad).getCallToAction());

                NativeAd.Image icon = ((NativeAppInstallAd)ad).getIcon();
                // Without an icon the icon view is hidden rather than left empty.
                if (icon != null) {
                    ((ImageView)adView.getIconView()).setImageDrawable(icon.getDrawable());
                } else {
                    ((ImageView)adView.getIconView()).setVisibility(View.GONE);
                }

                List<NativeAd.Image> images = ((NativeAppInstallAd)ad).getImages();
                NativeAd.Image cover = null;
                if (images != null && !images.isEmpty()) {
                    // Only the first image is checked; any others are ignored.
                    cover = images.get(0);
                }
                if (cover != null) {
                    try {
                        Drawable drawableCover = cover.getDrawable();
                        // Height divided by width. Example: width 600 and height 300 give 0.5,
                        // which passes; 500 by 500 gives 1.0, above 0.8, so the ad is reported
                        // failed and no view is returned. A drawable without an intrinsic size
                        // reports -1 for both, giving 1.0, which is rejected.
                        final float ratio = (float) drawableCover.getIntrinsicHeight() / (float) drawableCover.getIntrinsicWidth();
                        if (ratio > 0.8f) {
                            AdLog.logMessage(context, "admob-native-card invalid cover height width ratio");
                            if (listener != null) {
                                // The loaders in this code answer a failure by trying their next
                                // request, and returning null keeps the half-built view from being
                                // forwarded.
                                listener.onAdFailedToLoad(context, new AdError("admob-native-card invalid cover height width ratio"));
                            }
                            return null;
                        }
                        AdLog.logMessage(context, "admob-native-card cover width = " + drawableCover.getIntrinsicWidth() + ", height = " + drawableCover.getIntrinsicHeight());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // The ad is bound to the wrapper only after every asset view is registered and
                // filled.
                adView.setNativeAd(ad);
                return adView;
            }
            else if (ad != null && ad instanceof NativeContentAd) {
                // Same steps as the app-install branch, except that the small image comes from
                // getLogo and is registered as the logo view.
                NativeContentAdView adView = new NativeContentAdView(context.getApplicationContext());
                adView.addView(view);
                adView.setHeadlineView(view.findViewById(NativeAdResourceIds.Id.simba_tv_title));
                adView.setBodyView(view.findViewById(NativeAdResourceIds.Id.simba_tv_desc));
                adView.setCallToActionView(view.findViewById(NativeAdResourceIds.Id.simba_tv_action));
                adView.setLogoView(view.findViewById(NativeAdResourceIds.Id.simba_iv_icon));

                ImageView coverImageView = (ImageView) view.findViewById(NativeAdResourceIds.Id.simba_iv_cover);
                coverImageView.setVisibility(View.GONE);
                LinearLayout mediaViewLayout = (LinearLayout) view.findViewById(NativeAdResourceIds.Id.simba_mediaview_cover);
                mediaViewLayout.setVisibility(View.VISIBLE);

                MediaView mediaView = new MediaView(context);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mediaView.setLayoutParams(params);
                mediaViewLayout.addView(mediaView);
                mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View view, View view1) {
                        if (view1 instanceof ImageView) {
                            ((ImageView)view1).setAdjustViewBounds(true);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View view, View view1) {

                    }
                });

                adView.setMediaView(mediaView);

                ((TextView)adView.getHeadlineView()).setText(((NativeContentAd)ad).getHeadline());
                ((TextView)adView.getBodyView()).setText(((NativeContentAd)ad).getBody());
                ((TextView)adView.getCallToActionView()).setText(((NativeContentAd)ad).getCallToAction());

                NativeAd.Image logo = ((NativeContentAd)ad).getLogo();
                if (logo != null) {
                    ((ImageView)adView.getLogoView()).setImageDrawable(logo.getDrawable());
                } else {
                    ((ImageView)adView.getLogoView()).setVisibility(View.GONE);
                }

                List<NativeAd.Image> images = ((NativeContentAd)ad).getImages();
                NativeAd.Image cover = null;
                if (images != null && !images.isEmpty()) {
                    cover = images.get(0);
                }
                if (cover != null) {
                    try {
                        Drawable drawableCover = cover.getDrawable();
                        final float ratio = (float) drawableCover.getIntrinsicHeight() / (float) drawableCover.getIntrinsicWidth();

                        // Same 0.8 height-to-width limit as the app-install branch, with the same
                        // failure report and null result.
                        if (ratio > 0.8f) {
                            AdLog.logMessage(context, "admob-native-card:onAdFailedToLoad bitmap height/weight  > 0.8, load next.");
                            if (listener != null) {
                                listener.onAdFailedToLoad(context, new AdError("admob-native-card:onAdFailedToLoad bitmap height/weight  > 0.8, load next."));
                            }
                            return null;
                        } else {
                            AdLog.logMessage(context, "admob-native-card cover " + drawableCover.getIntrinsicWidth() + "/" + drawableCover.getIntrinsicHeight());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                adView.setNativeAd(ad);
                return adView;

            }
        } catch (Throwable e) {
            // Covers inflation, lookup and cast errors outside the cover check; exceptions from
            // the ratio check itself were already swallowed above.
            if (listener != null) {
                listener.onAdFailedToLoad(context, new AdError("admob-native-card caught exception"));
            }
            AdLog.logError(context, e);
        }
        // Reached for a null ad, for a kind other than the two handled, or after a caught error.
        return null;
    }

    @Override
    public final synchronized void destroy(Context context) {
        try {
            // Both kinds are checked, since either may have arrived, and each is destroyed and
            // cleared at most once.
            if (nativeAppInstallAd != null) {
                nativeAppInstallAd.destroy();
                nativeAppInstallAd = null;
            }
            if (nativeContentAd != null) {
                nativeContentAd.destroy();
                nativeContentAd = null;
            }
        } catch (Throwable e) {
            AdLog.logError(context, e);
        }
    }

}
