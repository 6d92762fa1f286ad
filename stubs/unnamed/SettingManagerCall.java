// Stand-in for the AdMob SDK's call that makes the shared settings manager (play-services-ads).
package unnamed;

import android.content.Context;

public final class SettingManagerCall {
    private final AdClientApi clientApi;
    private final Context context;

    public SettingManagerCall(AdClientApi clientApi, Context context) {
        this.clientApi = clientApi;
        this.context = context;
    }

    MobileAdsSettings.SettingManager call() {
        return new MobileAdsSettings.SettingManager(context);
    }
}
