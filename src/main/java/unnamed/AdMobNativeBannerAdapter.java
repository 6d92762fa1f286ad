/*
 * Loads an AdMob native ad, either app-install or content, and wraps it in caller-supplied layouts
 * so it serves as a banner view. load reads the child-directed flag, AdChoices position, item
 * layout, root layout and an alternative unit id from the placement extras. It then sets up an
 * AdLoader with one listener per native format, a general AdListener for failures and opens, and
 * native options, and starts a single request. Whichever format arrives is stored in a field for
 * destroy and turned into a view by inflateNativeAd. The listener is told the view loaded, or that
 * loading failed when inflation returns null. destroy releases the stored ads, and show and hide
 * do nothing.
 */
package unnamed;

import android.content.Context;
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
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class AdMobNativeBannerAdapter
    extends BannerAdapter
{
	/**
	 * Passed to setAdChoicesPlacement; it stays 1 unless extras key ad_choices_position gives
	 * another value.
	 */
	private int adChoicesPosition = 1;

	private AdUnitConfig adParams;

	private String adxId;

	/**
	 * Kept only so destroy can release it; each app-install load replaces it.
	 */
	private NativeAppInstallAd appInstallAd;

	/**
	 * Kept only so destroy can release it; each content load replaces it.
	 */
	private NativeContentAd contentAd;

	private boolean childDirected;

	/**
	 * Item layout resource, which must come from extras key layout_id, because a value of 0 makes
	 * load throw.
	 */
	private int layoutId = 0;

	/**
	 * Outer layout, which must contain a LinearLayout with id
	 * simba_native_banner_root_linearLayout; the wrapped ad view is added into it.
	 */
	private int rootLayoutId = NativeAdResourceIds.Layout.simba_layout_root_native_banner;


	@Override
	public final void load(final Context paramContext, final AdItem adItem, final AdAdapter.AdAdapterListener paramAdAdapterListener)
	{
		AdLog.logMessage(paramContext, "admob-native-banner start load");
		// Bad arguments are reported when a listener exists; with no listener, load throws
		// instead.
		if ((paramContext == null) || (adItem == null) || (adItem.placement == null) || (paramAdAdapterListener == null))
		{
			if (paramAdAdapterListener != null)
			{
				paramAdAdapterListener.onAdFailedToLoad(paramContext, new AdError("admob-native-banner:params is wrong."));
				return;
			}
			throw new IllegalArgumentException("admob-native-banner:mediation listener is null.");
		}
		adParams = adItem.placement;
		final AdIdentity adIdentity = new AdIdentity(adItem.unitId, "admob", "nativebanner");
		// With no extras, every option keeps its default or the value left by an earlier load.
		if (adParams.extras != null)
		{
			childDirected = adParams.extras.getBoolean("for_child_ad");
			adChoicesPosition = adParams.extras.getInt("ad_choices_position", 1);
			layoutId = adParams.extras.getInt("layout_id", 0);
			rootLayoutId = adParams.extras.getInt("root_layout_id", NativeAdResourceIds.Layout.simba_layout_root_native_banner);
			adxId = adParams.extras.getString("adx_id", "");
		}
		// This check sits outside the try, so a missing layout throws to the caller instead of
		// being reported through the listener.
		if (layoutId == 0) {
			throw new IllegalArgumentException("admob-native-bannermissing ad layout.");
		}
		try
		{
			AdsInitializer.initAds(paramContext);
			String unitId = adParams.adUnitId;
			// The adx id replaces the placement's unit id only when it is non-empty and the remote
			// switch is on.
			if ((!TextUtils.isEmpty(adxId)) && (RemoteConfig.isSwitchToAdxId(paramContext)))
			{
				unitId = adxId;
			}
			AdLoader.Builder loaderBuilder = new AdLoader.Builder(paramContext.getApplicationContext(), unitId);
			// The ad is kept for destroy. The view is reported only when inflation returns one;
			// otherwise the load is reported failed.
			loaderBuilder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener()
			{
				@Override
				public final void onAppInstallAdLoaded(NativeAppInstallAd ad)
				{
					appInstallAd = ad;
					AdLog.logMessage(paramContext, "admob-native-banner app install ad loaded");
					View view = inflateNativeAd(paramContext, layoutId, ad);
					if ((paramAdAdapterListener != null) && (view != null)) {
						paramAdAdapterListener.onAdLoadedView(paramContext, view, adIdentity);
					} else if (paramAdAdapterListener != null) {
						paramAdAdapterListener.onAdFailedToLoad(paramContext, new AdError("admob-native-banner:inflate failed"));
					}
				}
			});
			// The ad is kept so that destroy can release it, and its view reported as above.
			loaderBuilder.forContentAd(new NativeContentAd.OnContentAdLoadedListener()
			{
				@Override
				public final void onContentAdLoaded(NativeContentAd ad)
				{
					contentAd = ad;
					AdLog.logMessage(paramContext, "admob-native-banner content ad loaded");
					View view = inflateNativeAd(paramContext, layoutId, ad);
					if ((paramAdAdapterListener != null) && (view != null)) {
						paramAdAdapterListener.onAdLoadedView(paramContext, view, adIdentity);
					} else if (paramAdAdapterListener != null) {
						paramAdAdapterListener.onAdFailedToLoad(paramContext, new AdError("admob-native-banner:inflate failed"));
					}
				}
			});
			// Only failures and opens reach the adapter listener here; success is reported by the
			// format listeners above, because onAdLoaded carries no ad.
			loaderBuilder.withAdListener(new AdListener()
			{
				@Override
				public final void onAdClosed()
				{
					AdLog.logMessage(paramContext, "admob-native-banner ad closed");
				}

				@Override
				public final void onAdFailedToLoad(int errorCode)
				{
					AdLog.logMessage(paramContext, "admob-native-banner ad load failed, error code = " + errorCode);
					if (paramAdAdapterListener != null) {
						paramAdAdapterListener.onAdFailedToLoad(paramContext, new AdError("admob-native-banner:onAdFailedToLoad errorCode:" + errorCode));
					}
				}

				@Override
				public final void onAdLeftApplication()
				{
					AdLog.logMessage(paramContext, "admob-native-banner ad left app");
				}

				@Override
				public final void onAdLoaded()
				{
					AdLog.logMessage(paramContext, "admob-native-banner ad loaded");
				}

				@Override
				public final void onAdOpened()
				{
					AdLog.logMessage(paramContext, "admob-native-banner ad opened");
					if (paramAdAdapterListener != null) {
						paramAdAdapterListener.onAdOpened(paramContext, adIdentity);
					}
				}
			});
			// Asks for a single landscape image delivered as a drawable, not just a URL, since
			// inflateNativeAd reads drawables directly.
			NativeAdOptions.Builder localBuilder = new NativeAdOptions.Builder();
			localBuilder.setRequestMultipleImages(false);
			localBuilder.setReturnUrlsForImageAssets(false);
			localBuilder.setAdChoicesPlacement(adChoicesPosition);
			localBuilder.setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE);
			loaderBuilder.withNativeAdOptions(localBuilder.build());
			AdRequest.Builder requestBuilder = new AdRequest.Builder();
			if (childDirected) {
				requestBuilder.tagForChildDirectedTreatment(true);
			}
			if (RemoteConfig.getConsentStatus(paramContext) == ConsentStatus.NON_PERSONALIZED)
			{
				Bundle localBundle = new Bundle();
				localBundle.putString("npa", "1");
				requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, localBundle);
			}
			// Both formats are requested by one load, and the SDK calls back with whichever one it
			// serves.
			loaderBuilder.build().loadAd(requestBuilder.build());
			return;
		}
		catch (Throwable localThrowable)
		{
			// The listener was already checked to be non-null at the start of load, so it is
			// called here without a guard.
			paramAdAdapterListener.onAdFailedToLoad(paramContext, new AdError("admob-native-banner caught exception"));
			AdLog.logError(paramContext, localThrowable);
		}
	}

	/**
	 * Inflates the item layout, wraps it in the SDK ad view for the ad's format, and binds
	 * headline, body, call-to-action and icon or logo through the simba ids. It then nests that ad
	 * view inside the root layout and returns the root. It returns null for any other ad type, or
	 * if any step throws; for example, a layout lacking one of the ids makes setText throw. Errors
	 * are logged. It is synchronized on the same lock as destroy.
	 */
	private synchronized View inflateNativeAd(Context paramContext, int paramInt, NativeAd nativeAd)
	{
		try
		{
			// Inflated without a parent; the SDK view below attaches it with match-parent width
			// and wrap-content height (-1, -2).
			View adLayout = LayoutInflater.from(paramContext).inflate(paramInt, null);
			if ((nativeAd != null) && (nativeAd instanceof NativeAppInstallAd))
			{
				NativeAppInstallAdView appInstallAdView = new NativeAppInstallAdView(paramContext.getApplicationContext());
				appInstallAdView.addView(adLayout, new ViewGroup.LayoutParams(-1, -2));
				appInstallAdView.setHeadlineView(adLayout.findViewById(NativeAdResourceIds.Id.simba_tv_title));
				appInstallAdView.setBodyView(adLayout.findViewById(NativeAdResourceIds.Id.simba_tv_desc));
				appInstallAdView.setCallToActionView(adLayout.findViewById(NativeAdResourceIds.Id.simba_tv_action));
				appInstallAdView.setIconView(adLayout.findViewById(NativeAdResourceIds.Id.simba_iv_icon));
				NativeAppInstallAd appInstall = (NativeAppInstallAd) nativeAd;
				((TextView) appInstallAdView.getHeadlineView()).setText(appInstall.getHeadline());
				((TextView) appInstallAdView.getBodyView()).setText(appInstall.getBody());
				((TextView) appInstallAdView.getCallToActionView()).setText(appInstall.getCallToAction());
				NativeAd.Image icon = appInstall.getIcon();
				// With no icon, the image view is set to View.GONE (8) so it leaves no empty slot.
				if (icon != null) {
					((ImageView) appInstallAdView.getIconView()).setImageDrawable(icon.getDrawable());
				} else {
					((ImageView) appInstallAdView.getIconView()).setVisibility(8);
				}
				appInstallAdView.setNativeAd(nativeAd);
				// A new root is inflated on every call, so each loaded ad gets its own wrapper.
				View rootView = LayoutInflater.from(paramContext).inflate(rootLayoutId, null);
				((LinearLayout) rootView.findViewById(NativeAdResourceIds.Id.simba_native_banner_root_linearLayout)).addView(appInstallAdView);
				return rootView;
			}
			if ((nativeAd != null) && (nativeAd instanceof NativeContentAd))
			{
				NativeContentAdView contentAdView = new NativeContentAdView(paramContext.getApplicationContext());
				contentAdView.addView(adLayout, new ViewGroup.LayoutParams(-1, -2));
				contentAdView.setHeadlineView(adLayout.findViewById(NativeAdResourceIds.Id.simba_tv_title));
				contentAdView.setBodyView(adLayout.findViewById(NativeAdResourceIds.Id.simba_tv_desc));
				contentAdView.setCallToActionView(adLayout.findViewById(NativeAdResourceIds.Id.simba_tv_action));
				// Content ads bind their logo into the same ImageView that app-install ads use for
				// the icon.
				contentAdView.setLogoView(adLayout.findViewById(NativeAdResourceIds.Id.simba_iv_icon));
				NativeContentAd content = (NativeContentAd) nativeAd;
				((TextView) contentAdView.getHeadlineView()).setText(content.getHeadline());
				((TextView) contentAdView.getBodyView()).setText(content.getBody());
				((TextView) contentAdView.getCallToActionView()).setText(content.getCallToAction());
				NativeAd.Image logo = content.getLogo();
				// With no logo, the image view is hidden in the same way as a missing icon.
				if (logo != null) {
					((ImageView) contentAdView.getLogoView()).setImageDrawable(logo.getDrawable());
				} else {
					((ImageView) contentAdView.getLogoView()).setVisibility(8);
				}
				contentAdView.setNativeAd(nativeAd);
				View rootView = LayoutInflater.from(paramContext).inflate(rootLayoutId, null);
				((LinearLayout) rootView.findViewById(NativeAdResourceIds.Id.simba_native_banner_root_linearLayout)).addView(contentAdView);
				return rootView;
			}
			// Neither format was matched, so the caller reports an inflate failure.
			return null;
		}
		catch (Throwable localThrowable)
		{
			AdLog.logError(paramContext, localThrowable);
			return null;
		}
	}

	/**
	 * Releases whichever ads were stored and nulls them, so a second call does nothing. Failures
	 * are logged, not thrown.
	 */
	@Override
	public final synchronized void destroy(Context paramContext)
	{
		try
		{
			if (appInstallAd != null)
			{
				appInstallAd.destroy();
				appInstallAd = null;
			}
			if (contentAd != null)
			{
				contentAd.destroy();
				contentAd = null;
			}
			return;
		}
		catch (Throwable localThrowable)
		{
			AdLog.logError(paramContext, localThrowable);
		}
	}

	/**
	 * The native view has nothing to resume, so this does nothing.
	 */
	@Override
	public final void show() {}

	/**
	 * The native view has nothing to pause, so this does nothing.
	 */
	@Override
	public final void hide() {}
}
