/*
 * Checks BrowserActivity's tab saving and intent handling under Robolectric. The first test opens
 * a tab and pauses the activity so the tabs are saved. It waits for the io thread before
 * destroying the activity, then starts a fresh one that must restore both tabs and the selection.
 * The second test starts the browser with an ACTION_VIEW intent, checks the launch mode and an
 * intent filter through PackageManager, then delivers a second link through newIntent.
 */
package videodownloader.video.downloader.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.BrowserTab;
import unnamed.Schedulers;
import unnamed.TabList;
import videodownloader.video.downloader.activity.BrowserActivity;

/**
 * J5: the tabs are saved when the browser pauses and come back on the next start; a link from
 * another app opens in a tab of its own, at start and while running.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedTabsTest {

    @Test
    public void tabsComeBackAfterRestart() throws Exception {
        // Starts without an intent, so the browser opens with its own start tab.
        ActivityController<BrowserActivity> first = Waits.start(null);
        TabList tabs = first.get().getTabManager();
        // The new tab follows the blank start tab as tab 1. The restored current index of 1 checks
        // that it was the selected tab.
        first.get().newTab("https://example.com/kept", true);
        // The WebView's own history is what its saved state carries.
        shadowOf(tabs.getCurrentTab().getWebView()).pushEntryToHistory("https://example.com/kept");
        first.pause();
        CountDownLatch written = new CountDownLatch(1);
        // The latch task runs after work already queued on ioThread if that executor runs tasks in
        // order, so the save started by pause finishes before destroy. The wait is bounded at 5
        // seconds.
        Schedulers.ioThread().execute(written::countDown);
        assertTrue(written.await(5, TimeUnit.SECONDS));
        first.stop().destroy();

        BrowserActivity second = Waits.start(null).get();
        TabList restored = second.getTabManager();
        assertEquals(2, restored.size());
        assertEquals("about:blank", restored.getTabAt(0).getUrl());
        // The restored URL is read from the WebView's back-forward list, because that history is
        // what the saved state restores.
        assertEquals("https://example.com/kept",
                restored.getTabAt(1).getWebView().copyBackForwardList().getCurrentItem().getUrl());
        assertEquals(1, restored.currentTabIndex());
    }

    @Test
    public void viewIntentOpensATab() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/from-app"));
        ActivityController<BrowserActivity> controller = Waits.start(view);
        TabList tabs = controller.get().getTabManager();
        // A link passed at start opens in the only tab.
        assertEquals(1, tabs.size());
        assertEquals("https://example.com/from-app", tabs.getCurrentTab().getUrl());

        // A single instance: a link sent to the running browser reaches onNewIntent.
        PackageManager pm = controller.get().getPackageManager();
        // Resolves which activity handles the VIEW intent and checks that it is declared
        // singleTask.
        ActivityInfo info = pm.resolveActivity(new Intent(view), PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // The panic app's trigger reaches the browser.
        Intent panic = new Intent("info.guardianproject.panic.action.TRIGGER");
        assertEquals(BrowserActivity.class.getName(),
                pm.resolveActivity(panic, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // Delivers a second link to the running activity. After the looper idles, a second tab
        // must exist, be current, and have fromIntent set.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/second")));
        ShadowLooper.idleMainLooper();
        assertEquals(2, tabs.size());
        BrowserTab current = tabs.getCurrentTab();
        assertEquals("https://example.com/second", current.getUrl());
        assertTrue(current.fromIntent);
    }
}
