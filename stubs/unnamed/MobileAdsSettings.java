// Stand-in for the AdMob SDK's shared MobileAds settings holder (play-services-ads): the settings
// manager made once by AdsInitializer, and the rewarded video ad instance.
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAdsSettings {
    public static final Object LOCK = new Object();
    private static MobileAdsSettings instance;
    private RewardedVideoAd rewardedVideoAd;
    public SettingManager settingManager;

    public static MobileAdsSettings getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new MobileAdsSettings();
            }
            return instance;
        }
    }

    public RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        synchronized (LOCK) {
            if (rewardedVideoAd == null) {
                rewardedVideoAd = new RewardedVideoAd();
            }
            return rewardedVideoAd;
        }
    }

    public static final class SettingManager {
        public final Context context;
        public boolean initialized;

        SettingManager(Context context) {
            this.context = context;
        }

        public void initialize() throws RemoteException {
            // Only sets the flag; no SDK start-up runs here.
            initialized = true;
        }
    }
}
