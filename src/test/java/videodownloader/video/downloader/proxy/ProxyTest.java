/*
 * Drives BrowserActivity under Robolectric to check proxy handling. It covers accepting the
 * start-up offer with the ORBOT package installed, reapplying the proxy on each pause and resume,
 * and holding a page load with a toast in proxy mode 2. Packages are faked through the shadow
 * package manager before the activity is built. Results are read back from JVM system properties
 * and from the broadcasts recorded by the shadow application. The proxy mode is read and set
 * through the activity's bootstrapper settings.
 */
package videodownloader.video.downloader.proxy;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.BrowserActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J18: the Tor offer at start and the proxy applied on every resume. */
@RunWith(RobolectricTestRunner.class)
public class ProxyTest {
    /**
     * Start broadcasts are expected to target this package name.
     */
    private static final String ORBOT = "org.torproject.android";
    private static final String WEBVIEW = "com.google.android.webview";

    @Test
    public void withOrbotTheOfferAppliesTorAndEachResumeAsksOrbotToStart() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(installed(WEBVIEW));
        shadowOf(app.getPackageManager()).installPackage(installed(ORBOT));

        // setup takes the activity through create, start and resume, which shows the offer dialog.
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The offer is found by its message text, and its positive button accepts it.
        offerNamed(app.getString(R.string.ec)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Accepting the offer sets proxy mode 1 and exactly one start request.
        assertEquals(1, controller.get().bootstrapper.settings.getProxyMode());
        assertProxy("localhost", "8118");
        assertEquals(1, startRequests(app));

        // Every later resume applies the chosen proxy again.
        System.setProperty("http.proxyHost", "");
        // The host property was blanked just before, so the next proxy check passes only if resume
        // sets it again; clearing the broadcasts makes the count cover only this resume.
        shadowOf(app).clearBroadcastIntents();
        controller.pause().resume();
        assertProxy("localhost", "8118");
        assertEquals(1, startRequests(app));
    }

    @Test
    public void withoutOrbotTorModeSetsTheLocalProxyButSendsNoStart() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(installed(WEBVIEW));
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        // The mode is set directly, without the offer, and no ORBOT package is installed.
        controller.get().bootstrapper.settings.setProxyMode(1);
        shadowOf(app).clearBroadcastIntents();

        controller.pause().resume();

        assertProxy("localhost", "8118");
        // Without the ORBOT package the properties are still set, but no start broadcast goes out.
        assertEquals(0, startRequests(app));
    }

    @Test
    public void withI2pChosenAndItsRouterStoppedAPageLoadIsHeldWithAMessage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(installed(WEBVIEW));
        // The package named here is installed, while the test name says its router is stopped.
        shadowOf(app.getPackageManager()).installPackage(installed("net.i2p.android"));
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        WebView webView = activity.getTabManager().getCurrentTab().getWebView();
        TextView search = activity.findViewById(R.id.ii);
        search.setText("example.org");
        // Mode 2 is chosen after setup and before the Go action, so this load is the one held.
        activity.bootstrapper.settings.setProxyMode(2);
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(app.getString(R.string.e3), ShadowToast.getTextOfLatestToast());
        // The WebView is left at about:blank; the typed address was never loaded.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());

        // Back in mode 0 the same input loads, with the http scheme and a trailing slash added.
        activity.bootstrapper.settings.setProxyMode(0);
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.org/", shadowOf(webView).getLastLoadedUrl());
    }

    /** The shown dialog whose message is the given text: the one-time Tor/I2P offer. */
    private static AlertDialog offerNamed(String message) {
        // All shown dialogs are searched, since other dialogs may have been shown after the offer.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            // contentEquals compares text of any CharSequence type, styled text included.
            if (dialog instanceof AlertDialog && text != null && message.contentEquals(text.getText())) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no dialog saying " + message);
    }

    private static PackageInfo installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        return info;
    }

    private static void assertProxy(String host, String port) {
        assertEquals(host, System.getProperty("http.proxyHost"));
        assertEquals(port, System.getProperty("http.proxyPort"));
        assertEquals(host, System.getProperty("https.proxyHost"));
        // The SOCKS port is checked as 9050 whatever host and port were passed in.
        assertEquals("9050", System.getProperty("socks.proxyPort"));
    }

    /** The START broadcasts sent to Orbot, each naming this app. */
    private static int startRequests(Application app) {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Only START actions are counted, and each must target ORBOT and carry this app's
            // package name as the extra.
            if ("org.torproject.android.intent.action.START".equals(intent.getAction())) {
                assertEquals(ORBOT, intent.getPackage());
                assertEquals(app.getPackageName(),
                        intent.getStringExtra("org.torproject.android.intent.extra.PACKAGE_NAME"));
                count++;
            }
        }
        return count;
    }
}
