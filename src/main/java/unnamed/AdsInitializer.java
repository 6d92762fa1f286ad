/*
 * Sets up the shared ad settings manager once per process from the application context. initAds
 * checks a static flag, then, under the settings lock, builds the manager through the client API
 * and calls initialize on it. The flag is set only after that succeeds, and every failure is
 * printed instead of reaching the caller.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public final class AdsInitializer {
    public static final String serviceClassName = AdMobBannerAdapter.class.getName();
    public static final String receiverClassName = AdMobNativeBannerAdapter.class.getName();
    public static final String providerClassName = AdMobNativeAdapter.class.getName();
    public static final String broadcastClassName = AdMobInterstitialAdapter.class.getName();
    public static final String loaderClassName = AdMobVideoAdapter.class.getName();
    /**
     * Set only after the manager exists, so a failed attempt leaves it false. The check outside
     * the lock can let two threads in at once, and the null test under the lock keeps just one
     * manager.
     */
    private static boolean initialized = false;
    public static void initAds(Context context) {
        try {
            if (!initialized) {
                Context applicationContext = context.getApplicationContext();
                MobileAdsSettings settings = MobileAdsSettings.getInstance();
                // Create and initialize the shared settings manager only once
                synchronized (MobileAdsSettings.LOCK) {
                    if (settings.settingManager == null) {
                        // This exception is caught by the outer handler and printed, so
                        // initialized stays false.
                        if (applicationContext == null) {
                            throw new IllegalArgumentException("Context cannot be null.");
                        }
                        try {
                            AdClientApi clientApi = ClientApiHolder.getClientApi();
                            settings.settingManager = AdClientApi.execute(applicationContext, false, new SettingManagerCall(clientApi, applicationContext));
                            settings.settingManager.initialize();
                        } catch (RemoteException e) {
                            AdsLogger.isLoggable(5);
                            // Thrown on to be printed, with no manager kept, so a later call
                            // tries again.
                            settings.settingManager = null;
                            throw e;
                        }
                    }
                }
                initialized = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
