// Stand-in for the AdMob SDK's client API (play-services-ads): runs a call that makes a settings
// manager, locally here (the SDK may run it remotely).
package unnamed;

import android.content.Context;

public final class AdClientApi {
    public static MobileAdsSettings.SettingManager execute(Context context, boolean remote, SettingManagerCall call) {
        return call.call();
    }
}
