/*
 * Helpers for the tests. start registers a WebView package with Robolectric's package manager and
 * only then builds and sets up BrowserActivity. until polls a condition for up to ten seconds,
 * idling the main looper on each round so the results background threads post there are run.
 */
package videodownloader.video.downloader.tabs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import videodownloader.video.downloader.activity.BrowserActivity;

/** Starts the browser as on a device (which has a WebView package), and waits for its threads. */
final class Waits {
    static ActivityController<BrowserActivity> start(Intent intent) {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.applicationInfo = new ApplicationInfo();
        webView.applicationInfo.packageName = webView.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(webView);
        // setup() takes the activity through create, start, resume and visible, so the package
        // installed above is in place before onCreate runs.
        ActivityController<BrowserActivity> controller = intent == null
                ? Robolectric.buildActivity(BrowserActivity.class).setup()
                : Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Lets the app's background threads finish, running what they post to the main thread. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // One last check is made after the deadline, so a condition met during the final sleep
        // still passes; otherwise the test fails with "timed out".
        assertTrue("timed out", condition.call());
    }
}
