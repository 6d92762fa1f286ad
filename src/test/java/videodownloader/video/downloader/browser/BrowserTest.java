/*
 * Drives the real BrowserActivity under Robolectric with native graphics. Each test but the last
 * starts it through start(), which installs a WebView package first and then idles the main looper
 * so work posted during setup has run. The helpers type into the search box, open popup menu items
 * and poll the looper with waitFor for results that background work posts back. Tests that change
 * process-wide state, such as the DownloadManager singleton and ThemeManager's themeMode, put it
 * back in finally blocks so later tests start from the same state.
 */
package videodownloader.video.downloader.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.BottomSheetFragment;
import unnamed.BrowserTab;
import unnamed.DownloadManager;
import unnamed.ModelVideo;
import unnamed.ThemeManager;
import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.BrowserActivity;
import videodownloader.video.downloader.activity.HomeActivity;
import videodownloader.video.downloader.activity.UninstallWebViewActivity;

/**
 * The browser home through the real BrowserActivity: open and search (J2), the menu actions (J7),
 * and the theme and WebView check (J21).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowserTest {

    /**
     * Robolectric's application for this test; the helpers reach its package manager and clipboard
     * service through it.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A device has a WebView package; the Robolectric one has none until it is added. */
    private static void installWebView() {
        PackageInfo info = new PackageInfo();
        // The package and its ApplicationInfo carry the same name, so a lookup by this name finds
        // a complete entry.
        info.packageName = "com.google.android.webview";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // Registers the package with the shadow package manager for the rest of this test only.
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    private static BrowserActivity start() {
        // Without this install the activity finishes and opens UninstallWebViewActivity instead,
        // as withoutWebViewTheUpdateScreenOpens shows.
        installWebView();
        // setup() runs create, start and resume and attaches the window; idling afterwards runs
        // what those callbacks posted, so the first tab exists before any assertion.
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the main looper until the condition holds; background tasks post their results there. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Allows at most 500 rounds of idling plus a 10 ms sleep, at least 5 seconds in all; the
        // sleep gives background threads time to post their results.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Checks the condition once more so that a timeout fails the test instead of passing
        // silently.
        assertTrue(condition.call());
    }

    /**
     * The shadow records only loadUrl calls, so this value stays the same when input is rejected
     * or when the tab goes back through its history.
     */
    private static String lastLoaded(BrowserTab tab) {
        return shadowOf(tab.getWebView()).getLastLoadedUrl();
    }

    private static String type(HomeActivity activity, String text) {
        // Focus comes first so that losing it after a load can be checked in assertPageShown.
        TextView search = activity.findViewById(R.id.ii);
        search.requestFocus();
        search.setText(text);
        // Sends the keyboard's Go action as a user pressing Go would; idling afterwards lets the
        // resulting load finish before the URL is read.
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();
        return lastLoaded(activity.getTabManager().getCurrentTab());
    }

    /** A device's WebView is sized and takes focus as a view does; Robolectric's stand-in does neither. */
    @Implements(WebView.class)
    public static class FocusableWebView extends ShadowWebView {
        /**
         * The WebView this shadow wraps; PrivateAccess on it reaches View's own implementations,
         * which the stock shadow bypasses.
         */
        @RealObject WebView real;

        @Implementation
        protected void onMeasure(int width, int height) {
            // Takes the size from each spec and ignores its mode, so a width spec of 1080 always
            // measures to 1080.
            real.new PrivateAccess().setMeasuredDimension(View.MeasureSpec.getSize(width), View.MeasureSpec.getSize(height));
        }

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            // View's own setFrame gives the WebView real layout bounds, so visibility and isShown
            // checks see a laid-out view.
            return real.new PrivateAccess().super_setFrame(left, top, right, bottom);
        }

        @Implementation
        protected boolean requestFocus(int direction, Rect rect) {
            // View's focus logic lets the page take focus away from the search box, which
            // assertPageShown checks.
            return real.new PrivateAccess().super_requestFocus(direction, rect);
        }
    }

    /**
     * Uses FocusableWebView so the page can be laid out and take focus after a load.
     */
    @Test
    @Config(shadows = FocusableWebView.class)
    public void openAndSearch() {
        BrowserActivity activity = start();
        // A fresh start has exactly one tab, and the R.id.ke view is on screen.
        assertEquals(1, activity.getTabManager().size());
        assertTrue(activity.findViewById(R.id.ke).isShown());
        // The URL loaded before any typing; the blank-input check compares against it.
        String before = lastLoaded(activity.getTabManager().getCurrentTab());

        // Blank input loads nothing, spaces included.
        assertEquals(before, type(activity, "   "));
        // Words go to the chosen engine; an address is opened as it is.
        assertEquals(HomeActivity.searchUrl + "video+clips", type(activity, " video clips "));
        // Search terms are trimmed, and the spaces between words become "+".
        assertPageShown(activity, "video+clips");
        assertEquals("http://example.com/", type(activity, "example.com"));
        assertPageShown(activity, "example.com");
        // A full URL with a scheme, an IP address and a port loads unchanged.
        assertEquals("http://127.0.0.1:8080/a.html", type(activity, "http://127.0.0.1:8080/a.html"));

        // Back returns to the page before; home shows the home page.
        BrowserTab tab = activity.getTabManager().getCurrentTab();
        // The shadow's history starts empty; these two pushes make a.html the current entry with
        // example.com behind it.
        shadowOf(tab.getWebView()).pushEntryToHistory("http://example.com/");
        shadowOf(tab.getWebView()).pushEntryToHistory("http://127.0.0.1:8080/a.html");
        // Read through tab.getUrl, because going back does not pass through loadUrl.
        activity.findViewById(R.id.es).performClick();
        assertEquals("http://example.com/", tab.getUrl());
        // R.id.ae loads about:blank into the same tab and does not open a new one.
        activity.findViewById(R.id.ae).performClick();
        assertEquals("about:blank", lastLoaded(tab));
    }

    /** The page replaces the home view, and the search box, left, shows the page's URL. */
    private static void assertPageShown(HomeActivity activity, String url) {
        BrowserTab tab = activity.getTabManager().getCurrentTab();
        TextView search = activity.findViewById(R.id.ii);
        // After a load the WebView is visible and the home view is GONE, not merely hidden.
        assertEquals(View.VISIBLE, tab.getWebView().getVisibility());
        assertEquals(View.GONE, tab.homeView.getVisibility());
        assertFalse(search.hasFocus());
        // Checked with contains because the box can show a longer URL, such as searchUrl followed
        // by the terms; the actual text is the failure message.
        assertTrue(search.getText().toString(), search.getText().toString().contains(url));
    }

    private static View menuItem(HomeActivity activity, int id) {
        // Each call reopens the menu, so the newest popup window is the one this click just
        // showed.
        activity.findViewById(R.id.fm).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The item is looked up in the popup's content view, since it is not part of the
        // activity's layout.
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void menuActions() throws Exception {
        final BrowserActivity activity = start();
        final BrowserTab tab = activity.getTabManager().getCurrentTab();
        String page = "http://127.0.0.1:8080/page.html";
        // The page finishes loading, and is recorded in the history.
        shadowOf(tab.getWebView()).performSuccessfulPageLoadClientCallbacks();
        tab.loadUrl(page);
        ShadowLooper.idleMainLooper();

        // R.id.gh puts the page URL on the clipboard as the first item of the primary clip.
        menuItem(activity, R.id.gh).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // R.id.ga starts a chooser that wraps a share intent whose EXTRA_TEXT is the page URL.
        menuItem(activity, R.id.ga).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(page, share.getStringExtra(Intent.EXTRA_TEXT));

        // The user agent toggles from mobile (2) to desktop (1), and the label follows.
        assertEquals(2, activity.settings.getUserAgentMode());
        View agentItem = menuItem(activity, R.id.g8);
        agentItem.performClick();
        assertEquals(1, activity.settings.getUserAgentMode());
        // The label is updated in place inside the same item view, so the view returned earlier
        // still shows the new text.
        TextView label = ((View) agentItem).findViewById(R.id.kp);
        assertEquals(activity.getString(R.string.ej), label.getText().toString());

        // The history page is built as a file and loaded afterwards, off the main thread, hence
        // waitFor.
        menuItem(activity, R.id.gd).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastLoaded(tab).endsWith("history.html");
            }
        });
        String html = new String(Files.readAllBytes(new File(lastLoaded(tab).substring("file://".length())).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(html, html.contains(page));
    }

    @Test
    public void bookmarkNeedsATitle() throws Exception {
        BrowserActivity activity = start();
        // The bookmark dialog works on the current tab's page, so a page is loaded first.
        activity.getTabManager().getCurrentTab().loadUrl("http://127.0.0.1:8080/saved.html");
        menuItem(activity, R.id.g7).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title field R.id.da lives in the dialog, not in the activity.
        EditText title = dialog.findViewById(R.id.da);

        // An empty title is refused and the dialog stays open.
        title.setText("");
        // With an empty title the positive button does not dismiss the dialog; the error is shown
        // on the R.id.k7 layout instead.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        TextInputLayout titleLayout = dialog.findViewById(R.id.k7);
        assertEquals(activity.getString(R.string.fe), titleLayout.getError().toString());

        title.setText("Saved page");
        // A non-empty title saves the bookmark and closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        String added = activity.getString(R.string.ga);
        // The toast with R.string.ga appears only after the save has finished, so the test polls
        // for it.
        waitFor(() -> added.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadIcon() {
        BrowserActivity activity = start();
        String page = "http://127.0.0.1:8080/clip.html";
        activity.getTabManager().getCurrentTab().loadUrl(page);

        // No video known on a page of no supported site: the prompt.
        activity.findViewById(R.id.f3).performClick();
        // With no videos stored for the page, the R.id.f3 icon shows a dialog rather than the
        // sheet.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // R.id.dr dismisses the prompt.
        prompt.findViewById(R.id.dr).performClick();
        assertFalse(prompt.isShowing());

        // With a found video, the sheet lists it.
        ModelVideo video = new ModelVideo();
        video.downloadLink = "http://127.0.0.1:8080/clip.mp4";
        video.fatherLink = page;
        video.fileName = "clip.mp4";
        ArrayList<ModelVideo> videos = new ArrayList<>();
        videos.add(video);
        // Videos are keyed by the page URL, the same value as fatherLink, so the icon finds this
        // list for the current page.
        DownloadManager.getInstance().downloads.put(page, videos);
        try {
            activity.findViewById(R.id.f3).performClick();
            ShadowLooper.idleMainLooper();
            BottomSheetFragment sheet = null;
            // Picks the fragment by exact class; if several match, the last one in the list wins.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment.getClass() == BottomSheetFragment.class) {
                    sheet = (BottomSheetFragment) fragment;
                }
            }
            assertTrue(sheet.isShowing());
            ListView list = sheet.getView().findViewById(R.id.cz);
            // The list adapter has one row per stored video: one video gives a count of 1.
            assertEquals(1, list.getAdapter().getCount());
        } finally {
            // The found videos live in a process-wide singleton.
            DownloadManager.getInstance().downloads.remove(page);
        }
    }

    @Test
    public void darkThemeFromSettings() {
        // The preference is written before the activity starts so that it reads the dark theme
        // during create.
        app().getSharedPreferences("settings", 0).edit().putInt("Theme", 1).commit();
        // ThemeManager is a process-wide singleton, so its themeMode is set here as well and reset
        // to 0 in finally.
        ThemeManager.getInstance().themeMode = 1;
        try {
            BrowserActivity activity = start();
            assertTrue(activity.isDarkTheme());
            // The tab count is drawn in the dark theme's colour.
            ImageView count = activity.findViewById(R.id.fs);
            Bitmap bitmap = ((BitmapDrawable) count.getDrawable()).getBitmap();
            // Samples the pixel at x 0, half the bitmap's height, of the drawn tab count and
            // expects R.color.dn.
            assertEquals(activity.getResources().getColor(R.color.dn), bitmap.getPixel(0, bitmap.getHeight() / 2));
        } finally {
            ThemeManager.getInstance().themeMode = 0;
        }
    }

    @Test
    public void withoutWebViewTheUpdateScreenOpens() {
        // No installWebView here, so setup ends with the activity finishing and starting the
        // update screen.
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UninstallWebViewActivity.class.getName(), next.getComponent().getClassName());

        // Starts the update screen with the very intent the browser sent.
        UninstallWebViewActivity update = Robolectric.buildActivity(UninstallWebViewActivity.class, next).setup().get();
        TextView text = update.findViewById(R.id.m_);
        assertTrue(text.getText().toString().contains("WebView"));
        // The R.id.le view must not be GONE; either VISIBLE or INVISIBLE passes.
        assertNotEquals(View.GONE, update.findViewById(R.id.le).getVisibility());
    }
}
