/*
 * Links native card events to the interest ad screen. A displayed ad is reported to
 * AppsFlyerTracker, a bound ad view is handed to the activity's adController, and failures are
 * passed over. The listener keeps no state beyond the activity reference, so it reads adController
 * again on every bind.
 */
package videodownloader.video.downloader.activity;

import android.content.Context;
import android.view.View;

import unnamed.AdError;
import unnamed.AdIdentity;
import unnamed.AppsFlyerTracker;
import unnamed.NativeCardListener;

final class InterestAdViewListener implements NativeCardListener {
    final InterestAdActivity activity;

    InterestAdViewListener(InterestAdActivity interestAdActivity) {
        this.activity = interestAdActivity;
    }

    @Override
    public final void onAdDisplayed(Context context, AdIdentity adIdentity) {
        // Reported through AppsFlyerTracker.trackClick with the ad's network, type and id. A null
        // identity skips reporting.
        if (adIdentity != null) {
            AppsFlyerTracker.trackClick(context, adIdentity.network, adIdentity.type, adIdentity.id);
        }
    }

    @Override
    public final void bindView(View view) {
        // The view is dropped if the controller was already released by Back or onDestroy.
        if (this.activity.adController != null) {
            // showAdView gets the view exactly as it was received; this listener neither wraps nor
            // inspects it.
            this.activity.adController.showAdView(view);
        }
    }

    /**
     * Failures are ignored here. Closing on failure is left to the controller's close listener.
     */
    @Override
    public final void onAdFailed(Context context, AdError adError, AdIdentity adIdentity) {
    }
}
