/*
 * Loads one AdMob banner for the mediation layer and hands its view to the caller's listener. load
 * checks its arguments and reads the child-directed flag and an alternative unit id from the
 * placement extras. It then builds a smart-banner AdView and an ad request and starts loading. The
 * SDK callbacks later report load, failure and opening through the adapter listener, using one
 * AdIdentity made per load. The adView field is shared with show, hide and destroy, which resume,
 * pause and release it, so those calls only act between a successful load and destroy.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerAdapter
    extends BannerAdapter
{
	/**
	 * Set by load and set back to null by destroy; while it is null, show and hide do nothing.
	 */
	private AdView adView;

	private AdUnitConfig request;

	/**
	 * Alternative unit id from extras key adx_id; when it is null or empty, the placement's own
	 * adUnitId is used.
	 */
	private String adxId;

	/**
	 * Comes from extras key for_child_ad, and getBoolean gives false when the key is absent; when
	 * the extras are null, the value from an earlier load is kept.
	 */
	private boolean childDirected;


	@Override
	public final void load(final Context paramContext, final AdItem paramAdItem, final AdAdapter.AdAdapterListener paramAdAdapterListener)
	{
		AdLog.logMessage(paramContext, "admob-banner start load");
		// Bad arguments fail fast: with a listener the failure is reported and load returns, and
		// without one there is nobody to tell, so it throws.
		if ((paramContext == null) || (paramAdItem == null) || (paramAdItem.placement == null) || (paramAdAdapterListener == null))
		{
			if (paramAdAdapterListener != null)
			{
				paramAdAdapterListener.onAdFailedToLoad(paramContext, new AdError("admob-banner:params is wrong."));
				return;
			}
			throw new IllegalArgumentException("admob-banner:mediation listener is null.");
		}
		AdsInitializer.initAds(paramContext);
		// Captured by the callbacks below, so every report for this load carries the same unit id,
		// network and format.
		final AdIdentity adIdentity = new AdIdentity(paramAdItem.unitId, "admob", "banner");
		request = paramAdItem.placement;
		if (request.extras != null)
		{
			childDirected = request.extras.getBoolean("for_child_ad");
			adxId = request.extras.getString("adx_id", "");
		}
		try
		{
			adView = new AdView(paramContext.getApplicationContext());
			// The adx id is used only when it is non-empty and the remote switch is on; for
			// example, adx_id set with the switch off still uses request.adUnitId.
			if ((!TextUtils.isEmpty(adxId)) && (RemoteConfig.isSwitchToAdxId(paramContext)))
			{
				adView.setAdUnitId(adxId);
			}
			else
			{
				adView.setAdUnitId(request.adUnitId);
			}
			adView.setAdSize(AdSize.SMART_BANNER);
			AdRequest.Builder requestBuilder = new AdRequest.Builder();
			if (childDirected) {
				requestBuilder.tagForChildDirectedTreatment(true);
			}
			// Under non-personalized consent, npa=1 is added to the AdMob network extras so the
			// request asks for non-personalized ads.
			if (RemoteConfig.getConsentStatus(paramContext) == ConsentStatus.NON_PERSONALIZED)
			{
				Bundle bundle = new Bundle();
				bundle.putString("npa", "1");
				requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
			}
			adView.loadAd(requestBuilder.build());
			adView.setAdListener(new AdListener()
			{
				@Override
				public final void onAdClosed()
				{
					AdLog.logMessage(paramContext, "admob-banner ad closed");
				}

				@Override
				public final void onAdFailedToLoad(int errorCode)
				{
					if (paramAdAdapterListener != null) {
						paramAdAdapterListener.onAdFailedToLoad(paramContext, new AdError("admob-banner:onAdFailedToLoad, error code : " + errorCode));
					}
					AdLog.logMessage(paramContext, "admob-banner load failed, error code = " + errorCode);
				}

				@Override
				public final void onAdLeftApplication()
				{
					AdLog.logMessage(paramContext, "admob-banner ad left app");
				}

				@Override
				public final void onAdLoaded()
				{
					// Hands over the same AdView that load built, tagged with this load's
					// identity.
					if (paramAdAdapterListener != null) {
						paramAdAdapterListener.onAdLoadedView(paramContext, adView, adIdentity);
					}
					AdLog.logMessage(paramContext, "admob-banner loaded");
				}

				@Override
				public final void onAdOpened()
				{
					AdLog.logMessage(paramContext, "admob-banner ad opened");
					if (paramAdAdapterListener != null) {
						paramAdAdapterListener.onAdOpened(paramContext, adIdentity);
					}
				}
			});
			return;
		}
		catch (Throwable localThrowable)
		{
			// Any Throwable raised while building or starting the request, Errors included, is
			// reported as a load failure and logged instead of propagating.
			if (paramAdAdapterListener != null) {
				paramAdAdapterListener.onAdFailedToLoad(paramContext, new AdError("admob-banner caught exception"));
			}
			AdLog.logError(paramContext, localThrowable);
		}
	}

	@Override
	public final void show() {
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public final void hide()
	{
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	public final void destroy(Context paramContext)
	{
		if (adView != null)
		{
			// The listener is cleared first so this view sends no further callbacks; nulling the
			// field turns later show and hide into no-ops.
			adView.setAdListener(null);
			adView.destroy();
			adView = null;
		}
		AdLog.logMessage(paramContext, "admob-banner destroy");
	}
}
