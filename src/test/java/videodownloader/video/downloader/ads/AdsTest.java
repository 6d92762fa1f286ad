package videodownloader.video.downloader.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.support.v4.hardware.display.malad.ScheduledService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdAdapter;
import unnamed.AdConfig;
import unnamed.AdUnitConfig;
import unnamed.AdError;
import unnamed.AdIdentity;
import unnamed.AdItem;
import unnamed.AdMobVideoAdapter;
import unnamed.AdPlatformUtils;
import unnamed.CompletedAdCache;
import unnamed.ConsentHelper;
import unnamed.DrawerAdCache;
import unnamed.LuckyAdResources;
import unnamed.MobileAdsSettings;
import unnamed.ReceiverManager;
import unnamed.RemoteConfig;
import unnamed.NativeAdResourceIds;
import videodownloader.video.downloader.R;
import videodownloader.video.downloader.StartApp;
import videodownloader.video.downloader.activity.DownloadVideosActivity;
import videodownloader.video.downloader.activity.HomeActivity;
import videodownloader.video.downloader.activity.InterestAdActivity;

/**
 * J19 through the app's own ad code and the stand-in SDKs: placements come from an "ads" JSON in
 * the ServerConfig preferences, adapters are made by class name in list order, and a network
 * that fails hands over to the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void setAds(String json) {
        app().getSharedPreferences("ServerConfig", Context.MODE_PRIVATE).edit().putString("ads", json).commit();
    }

    @Before
    public void setUp() {
        // Enough free memory that LowMemoryChecker lets ads load.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 2L * 1024 * 1024 * 1024;
        info.totalMem = 4L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        AdPlatformUtils.facebookState = 0;
        DrawerAdCache.instance = null;
        CompletedAdCache.instance = null;
        AdConfig.instance = null;
    }

    @After
    public void tearDown() {
        AdRequest.failLoads = false;
        com.facebook.ads.AdError.failLoads = false;
        // The caches live for the process: later tests start without these ads.
        DrawerAdCache.instance = null;
        CompletedAdCache.instance = null;
        AdConfig.instance = null;
    }

    private static void installFacebook() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void downloadsScreenBindsAdsInItsLists() {
        setAds("{\"downloading\":{\"type\":\"nativebanner\",\"pids\":[{\"source\":\"admob\",\"pid\":\"unit-3\"}]},"
                + "\"completed\":{\"type\":\"banner\",\"pids\":[{\"source\":\"admob\",\"pid\":\"unit-4\"}]}}");
        Intent intent = new Intent(app(), DownloadVideosActivity.class).putExtra("position", 0);
        DownloadVideosActivity activity = Robolectric.buildActivity(DownloadVideosActivity.class, intent).setup().get();
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        // The downloading list's ad row holds the native banner in its ad container.
        View downloadingAd = AdConfig.getInstance().adView;
        assertNotNull(downloadingAd);
        assertEquals(R.id.a6, ((View) downloadingAd.getParent()).getId());
        // The completed banner is an AdMob banner view, kept for the downloaded list.
        assertTrue(CompletedAdCache.getInstance().completedView instanceof AdView);

        // The floating picture opens the lucky-ad screen.
        activity.findViewById(R.id.f_).performClick();
        assertEquals(InterestAdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeAdSlotLoadsAgainAfterAFailedStart() throws Exception {
        // No "home" placement yet: each start's load fails at once, in both slots.
        ReceiverManager.instance = null;
        for (int i = 0; i < 2; i++) {
            StartApp.launch(null);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        setAds("{\"home\":{\"type\":\"nativecard\",\"pids\":[{\"source\":\"admob\",\"pid\":\"unit-home\"}]}}");
        HomeActivity home = (HomeActivity) StartApp.launch(null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup slot = home.getTabManager().getCurrentTab().adContainer;
        assertTrue(slot.getChildAt(0) instanceof NativeAppInstallAdView);
    }

    @Test
    public void downloadInterstitialLoadsThenShows() {
        setAds("{\"interstitial\":{\"type\":\"interstitial\",\"pids\":[{\"source\":\"admob\",\"pid\":\"unit-5\"}]}}");
        InterestAdActivity activity = Robolectric.buildActivity(InterestAdActivity.class).create().get();
        DrawerAdCache cache = DrawerAdCache.getInstance();
        cache.showInterstitial(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(cache.interstitialLoader.currentAdapter.isReady());

        cache.showInterstitial(activity);
        assertFalse(cache.interstitialLoader.currentAdapter.isReady());
    }

    @Test
    public void luckyAdScreenShowsTheFunnyCard() {
        setAds("{\"funny\":{\"type\":\"nativecard\",\"pids\":[{\"source\":\"admob\",\"pid\":\"unit-funny\"}]}}");
        InterestAdActivity activity = Robolectric.buildActivity(InterestAdActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        ViewGroup container = activity.findViewById(LuckyAdResources.id.lucky_ad_container);
        assertEquals(1, container.getChildCount());
        NativeAppInstallAdView card = (NativeAppInstallAdView) container.getChildAt(0);
        assertTrue(card.findViewById(NativeAdResourceIds.Id.simba_tv_title) instanceof TextView);
        assertEquals(View.GONE, card.findViewById(NativeAdResourceIds.Id.simba_iv_cover).getVisibility());
        View close = activity.findViewById(LuckyAdResources.id.lucky_ad_close);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void luckyAdScreenClosesWhenNoAdComes() {
        setAds("{\"funny\":{\"type\":\"nativecard\",\"pids\":[{\"source\":\"admob\",\"pid\":\"unit-funny\"}]}}");
        AdRequest.failLoads = true;
        InterestAdActivity activity = Robolectric.buildActivity(InterestAdActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());

        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerFallsThroughFacebookNotInstalledToAdMob() {
        setAds("{\"drawer\":{\"type\":\"nativecard\",\"pids\":[{\"source\":\"fan\",\"pid\":\"fb-1\"},{\"source\":\"admob\",\"pid\":\"unit-1\"}]}}");
        InterestAdActivity activity = Robolectric.buildActivity(InterestAdActivity.class).create().get();
        DrawerAdCache.getInstance().preload(activity);
        ShadowLooper.idleMainLooper();

        FrameLayout sheet = new FrameLayout(activity);
        assertTrue(DrawerAdCache.getInstance().showIn(activity, sheet));
        assertTrue(sheet.getChildAt(0) instanceof NativeAppInstallAdView);
    }

    @Test
    public void drawerFallsThroughFailingAdMobToFacebook() {
        setAds("{\"drawer\":{\"type\":\"nativecard\",\"pids\":[{\"source\":\"admob\",\"pid\":\"unit-1\"},{\"source\":\"fan\",\"pid\":\"fb-1\"}]}}");
        installFacebook();
        AdRequest.failLoads = true;
        InterestAdActivity activity = Robolectric.buildActivity(InterestAdActivity.class).create().get();
        DrawerAdCache.getInstance().preload(activity);
        ShadowLooper.idleMainLooper();

        FrameLayout sheet = new FrameLayout(activity);
        assertTrue(DrawerAdCache.getInstance().showIn(activity, sheet));
        View card = sheet.getChildAt(0);
        ViewGroup adChoices = card.findViewById(NativeAdResourceIds.Id.simba_linearLayout_ad_choices);
        assertTrue(adChoices.getChildAt(0) instanceof AdChoicesView);
    }

    @Test
    public void completedBannerBindsNativeBannerInItsRoot() {
        setAds("{\"completed\":{\"type\":\"nativebanner\",\"pids\":[{\"source\":\"admob\",\"pid\":\"unit-2\"}]}}");
        InterestAdActivity activity = Robolectric.buildActivity(InterestAdActivity.class).create().get();
        CompletedAdCache.getInstance().loadAd(activity);
        ShadowLooper.idleMainLooper();

        assertTrue(CompletedAdCache.getInstance().hasView());
        FrameLayout row = new FrameLayout(activity);
        assertTrue(CompletedAdCache.getInstance().showAd(activity, row));
        ViewGroup root = row.getChildAt(0).findViewById(NativeAdResourceIds.Id.simba_native_banner_root_linearLayout);
        assertTrue(root.getChildAt(0) instanceof NativeAppInstallAdView);
    }

    // The ad code reads the time through System.currentTimeMillis, which follows the looper's
    // clock only in instrumented classes.
    @Test
    @Config(instrumentedPackages = "unnamed")
    public void preloadedBannerKeepsTheShownAdsIdentityUntilTheSwap() {
        setAds("{\"completed\":{\"type\":\"banner\",\"pids\":[{\"source\":\"admob\",\"pid\":\"unit-2\"}]}}");
        InterestAdActivity activity = Robolectric.buildActivity(InterestAdActivity.class).create().get();
        CompletedAdCache cache = CompletedAdCache.getInstance();
        cache.loadAd(activity);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        FrameLayout row = new FrameLayout(activity);
        assertTrue(cache.showAd(activity, row));

        // The next ad loads from another unit while the first is still on screen.
        setAds("{\"completed\":{\"type\":\"banner\",\"pids\":[{\"source\":\"admob\",\"pid\":\"unit-7\"}]}}");
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        cache.loadNextAd(activity);
        ShadowLooper.idleMainLooper();
        assertNotNull(cache.nextCompletedView);
        ShadowLog.clear();
        assertTrue(cache.showAd(activity, row));
        assertEquals("ad_show admob banner unit-2", lastLog("AppsFlyer"));

        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(cache.showAd(activity, row));
        assertEquals("ad_show admob banner unit-7", lastLog("AppsFlyer"));
    }

    @Test
    public void everyNetworkFailingLeavesNoAd() {
        setAds("{\"completed\":{\"type\":\"banner\",\"pids\":[{\"source\":\"admob\",\"pid\":\"unit-2\"},{\"source\":\"fan\",\"pid\":\"fb-2\"}]}}");
        installFacebook();
        AdRequest.failLoads = true;
        com.facebook.ads.AdError.failLoads = true;
        InterestAdActivity activity = Robolectric.buildActivity(InterestAdActivity.class).create().get();
        CompletedAdCache.getInstance().loadAd(activity);
        ShadowLooper.idleMainLooper();

        assertFalse(CompletedAdCache.getInstance().hasView());
        assertFalse(CompletedAdCache.getInstance().showAd(activity, new FrameLayout(activity)));
    }

    @Test
    public void rewardedVideoReportsTheRewardButNotLeavingTheApp() {
        final int[] displayed = {0};
        AdAdapter.AdAdapterListener listener = new AdAdapter.AdAdapterListener() {
            @Override
            public void onAdLoadedView(Context context, View view, AdIdentity data) {}
            @Override
            public void onAdFailedToLoad(Context context, AdError error) {}
            @Override
            public void onAdDisplayed(Context context, AdIdentity data) { displayed[0]++; }
            @Override
            public void onAdClosed(Context context, AdIdentity data) {}
            @Override
            public void onAdOpened(Context context, AdIdentity data) {}
        };
        new AdMobVideoAdapter().load(app(), new AdItem("unit-v", AdMobVideoAdapter.class.getName(), new AdUnitConfig("unit-v")), listener);
        RewardedVideoAdListener sdk = MobileAdsSettings.getInstance().getRewardedVideoAdInstance(app()).listener;

        // The user taps the video and leaves the app: no reward.
        sdk.onRewardedVideoAdLeftApplication();
        assertEquals(0, displayed[0]);
        sdk.onRewarded(null);
        assertEquals(1, displayed[0]);
    }

    @Test
    public void consentDialogAsksOnceInTheEea() throws Exception {
        app().getSharedPreferences("ServerConfig", Context.MODE_PRIVATE).edit().putInt("eea_status", 0).commit();
        Activity activity = StartApp.launch(null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView tip = dialog.findViewById(R.id.ad_consent_tip);
        assertTrue(tip.getText().toString().contains("privacy policy, under \"Settings\" - \"Privacy policy\"."));
        dialog.findViewById(R.id.ad_consent_continue_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ConsentStatus.PERSONALIZED, RemoteConfig.getConsentStatus(activity));
        assertFalse(ConsentHelper.showConsentDialog(activity, "Video App"));
    }

    @Test
    public void applicationSchedulesTheAdAlarmAndListensForIt() {
        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());

        shadowOf(app()).clearStartedServices();
        Intent alarm = new Intent("com.malib.intent.action.SCHEDULE_ALARM").setPackage(app().getPackageName());
        app().sendBroadcast(alarm);
        ShadowLooper.idleMainLooper();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getLong("pref_last_alarm_time", 0L) > 0L);
        // The first start was just now, so the gate keeps the scheduled ads back for a day.
        assertNull(shadowOf(app()).getNextStartedService());

        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putLong("pref_first_startup_time", System.currentTimeMillis() - 25 * 3600000L).commit();
        app().sendBroadcast(alarm);
        ShadowLooper.idleMainLooper();
        assertEquals(ScheduledService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
