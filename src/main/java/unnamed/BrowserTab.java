/*
 * Builds one browser tab as a FrameLayout that holds a WebView with a home view stacked over it,
 * and forwards the WebView's page, title, icon, progress and window events to the host activity.
 * That activity must implement both TabCallbacks and TabView. The constructor injects dependencies
 * first, because initializePreferences and loadUrl read settings and torProxyManager. loadUrl is
 * the one path to a page: about:blank passes straight through, while every other URL must pass
 * torProxyManager.checkTorReady, and only then is the home view hidden. After onDestroy the
 * WebView field is null, and every method that touches it does nothing or returns a fixed default.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import videodownloader.video.downloader.app.VDApplication;

/**
 * One browser tab: its WebView, the home view shown on about:blank, and its title and icon.
 */
public final class BrowserTab {
    /**
     * setUserAgent sends this agent for every mode except 2, so 1, 3, 0 or any unknown value all
     * get it.
     */
    private static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) "
            + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/60.0.3112.113 Safari/537.36";

    /**
     * These five fields are null until the injector fills them during the constructor; nothing in
     * this class may read them before that injection.
     */
    public AppSettings settings;
    public Repository repository;
    public BookmarkStore bookmarkStore;
    public TorProxyManager torProxyManager;
    public AppHelper appHelper;

    /**
     * uiController and tabView are the same activity under two casts; the constructor throws
     * ClassCastException if the activity lacks either interface.
     */
    public final TabCallbacks uiController;
    private final TabView tabView;
    public final TabInfo tabInfo;
    public final boolean incognito;
    /**
     * generateViewId hands out a distinct id per call, so each tab gets its own, and getId returns
     * it.
     */
    private final int id = View.generateViewId();
    private final FrameLayout rootView;
    /**
     * onDestroy sets this to null, which is why every WebView call in this class checks for null
     * first.
     */
    public WebView webView;
    public View homeView;
    public ViewGroup adContainer;
    public View adView;
    /**
     * Only the selected tab pushes URL and progress changes to tabView; title and icon updates go
     * out for every tab.
     */
    public boolean selected;
    public boolean dialogShown;
    public boolean fromIntent;

    public BrowserTab(Activity activity, String url, boolean incognito) {
        // Injection must come before initializePreferences below, which reads settings.
        VDApplication.getAppComponent().injectBrowserTab(this);
        this.uiController = (TabCallbacks) activity;
        this.tabView = (TabView) activity;
        this.incognito = incognito;
        this.tabInfo = new TabInfo(activity);
        rootView = new FrameLayout(activity);
        webView = new WebView(activity);
        webView.setWebViewClient(new TabWebViewClient());
        webView.setWebChromeClient(new TabChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // With multiple windows on, the WebView asks onCreateWindow for a new window (window.open,
        // target=_blank) instead of loading the link in place.
        webSettings.setSupportMultipleWindows(true);
        // Runs while webView is already set, so the early return inside never triggers here.
        initializePreferences(activity);
        // The home view hides the toolbar; its search line brings the toolbar back with the
        // search field focused, as the search key does.
        final Activity host = activity;
        LinearLayout home = new LinearLayout(activity);
        home.setOrientation(LinearLayout.VERTICAL);
        // The background colour is chosen once, at construction; a later theme change does not
        // repaint an existing tab.
        home.setBackgroundColor(uiController.isDarkTheme() ? Color.BLACK : Color.WHITE);
        TextView search = new TextView(activity);
        search.setText(videodownloader.video.downloader.R.string.gl);
        // These are raw pixels, not dp, so the padding looks smaller on denser screens.
        search.setPadding(48, 36, 48, 36);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiController.showToolbar();
                // Only a key-down event is sent; the activity's own key handling does the
                // focusing.
                host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
            }
        });
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: the search line and the ad container each
        // span the full width at their natural height.
        home.addView(search, new LinearLayout.LayoutParams(-1, -2));
        adContainer = new FrameLayout(activity);
        home.addView(adContainer, new LinearLayout.LayoutParams(-1, -2));
        homeView = home;
        // The home view is added second, so it draws over the WebView; while it is visible it
        // hides the page beneath.
        rootView.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        rootView.addView(homeView, new FrameLayout.LayoutParams(-1, -1));
        // Null, empty or whitespace-only input, such as "  ", which trims to "", opens the home
        // page instead of loading.
        if (url == null || url.trim().isEmpty()) {
            showHome();
        } else {
            loadUrl(url);
        }
    }

    public final void initializePreferences(Context context) {
        if (webView == null) {
            return;
        }
        setUserAgent(settings.getUserAgentMode());
        // Form data is saved only when the tab is not incognito and the setting allows it; an
        // incognito tab always gets false.
        webView.getSettings().setSaveFormData(!incognito && settings.isPasswordSaveEnabled());
    }

    /**
     * Mode 2 is the WebView's own (mobile) agent; 1 and 3 ask for desktop pages.
     */
    public final void setUserAgent(int mode) {
        if (webView == null) {
            return;
        }
        // Passing null returns the WebView to its default mobile agent.
        webView.getSettings().setUserAgentString(mode == 2 ? null : DESKTOP_USER_AGENT);
    }

    public final void loadUrl(String url) {
        if (webView != null) {
            // A page other than the home page waits for the I2P check, then shows its WebView.
            if (!"about:blank".equals(url)) {
                // When the check fails the URL is dropped: nothing loads and the home view stays
                // as it was.
                if (!torProxyManager.checkTorReady((Activity) uiController)) {
                    return;
                }
                homeView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
            // about:blank reaches this line without touching visibility, so whichever view is
            // showing stays.
            webView.loadUrl(url);
        }
    }

    /**
     * Opens the home view, which the browser shows for about:blank.
     */
    public final void showHome() {
        loadUrl("about:blank");
    }

    /**
     * The home view is up: the tab shows the new-tab title and no icon.
     */
    public final void showBlankPage() {
        tabInfo.title = tabInfo.context.getString(videodownloader.video.downloader.R.string.new_tab);
        tabInfo.favicon = null;
        uiController.updateTab(this);
    }

    public final void reloadBookmarksPage() {
        // Reloads whatever page is current, so it only refreshes bookmarks if this tab is showing
        // them.
        reload();
    }

    public final String getUrl() {
        if (webView == null || webView.getUrl() == null) {
            // Returns "" rather than null, both after onDestroy and before any page has loaded, so
            // callers can use the string directly.
            return "";
        }
        return webView.getUrl();
    }

    public final WebView getWebView() {
        return webView;
    }

    public final View getView() {
        return rootView;
    }

    public final int getId() {
        return id;
    }

    public final int getProgress() {
        // After onDestroy this reports 100, so the tab reads as finished loading.
        return webView != null ? webView.getProgress() : 100;
    }

    public final boolean isFullScreen() {
        // Reads the global setting, so every tab gives the same answer.
        return settings.getFullScreenEnabled();
    }

    public final boolean isShown() {
        return rootView.isShown();
    }

    public final void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    public final void setForeground(boolean foreground) {
        // Only records the flag; it changes which callbacks reach tabView but does not show or
        // hide the view.
        selected = foreground;
    }

    public final boolean isForeground() {
        return selected;
    }

    public final void requestFocus() {
        if (webView != null && !webView.hasFocus()) {
            webView.requestFocus();
        }
    }

    public final void refreshView() {
        rootView.invalidate();
    }

    public final void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public final void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public final boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public final boolean canGoForward() {
        return webView != null && webView.canGoForward();
    }

    public final void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public final void goForward() {
        if (webView != null) {
            webView.goForward();
        }
    }

    public final void pauseTimers() {
        if (webView != null) {
            webView.pauseTimers();
        }
    }

    public final void resumeTimers() {
        if (webView != null) {
            webView.resumeTimers();
        }
    }

    public final void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public final void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Called when the tab is removed from the list; its WebView is not used again.
     */
    public final void onDestroy() {
        // Detaching from the parent first stops the activity's layout from keeping the dead view
        // on screen.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        if (webView != null) {
            // Loading is stopped and the WebView paused and detached from rootView before destroy,
            // since destroy is meant for a WebView already out of the view tree.
            webView.stopLoading();
            webView.onPause();
            rootView.removeAllViews();
            webView.destroy();
            // Clearing the field turns every later call on this tab into a no-op instead of a call
            // on a destroyed WebView.
            webView = null;
        }
    }

    /**
     * Loads the downloads page the loader made into the tab.
     */
    public static final class DownloadsPageCallback extends ResultCallback<String> {
        private final BrowserTab tab;

        public DownloadsPageCallback(BrowserTab tab) {
            this.tab = tab;
        }

        @Override
        public void onResult(String url) {
            // Goes through loadUrl, so the same proxy check and home-view hiding apply to the
            // downloads page.
            tab.loadUrl(url);
        }
    }

    final class TabWebViewClient extends WebViewClient {
        /**
         * One sniffer per tab, fed every resource URL and every finished page of that tab.
         */
        private final VideoSniffer videoSniffer = new VideoSniffer();

        @Override
        public void onLoadResource(WebView view, String url) {
            // Every subresource load is reported with the page URL and title current at that
            // moment.
            videoSniffer.onResource(view.getContext(), url, view.getUrl(), view.getTitle());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The start icon may be null, which clears the previous page's icon until
            // onReceivedIcon supplies one.
            tabInfo.favicon = favicon;
            // Every page start, about:blank included, posts the number of downloads recorded for
            // this URL to EventBus subscribers.
            EventBus.getDefault().post(new DownloadEvent(DownloadManager.getInstance().countDownloads(url), url));
            if (selected) {
                tabView.updateUrl(url, true);
            }
            uiController.updateTab(BrowserTab.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A missing or empty title keeps the previous one, and about:blank never overwrites
            // it, so showBlankPage owns the home title.
            if (view.getTitle() != null && !view.getTitle().isEmpty() && !"about:blank".equals(url)) {
                tabInfo.title = view.getTitle();
            }
            if (selected) {
                tabView.updateUrl(url, true);
            }
            uiController.updateTab(BrowserTab.this);
            // Incognito tabs and special URLs are never saved through savePage.
            if (!incognito && !UrlUtil.isSpecialUrl(url)) {
                uiController.savePage(tabInfo.title, url);
            }
            // The sniffer also gets the user agent string the page was loaded with.
            videoSniffer.onPageLoaded(view.getContext(), url, view.getTitle(), view.getSettings().getUserAgentString());
        }
    }

    final class TabChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress is shown only for the selected tab; background tabs load silently.
            if (selected) {
                tabView.updateProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Null or empty titles are ignored, so a page that sends "" keeps its previous title.
            if (title != null && !title.isEmpty()) {
                tabInfo.title = title;
                uiController.updateTab(BrowserTab.this);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            tabInfo.favicon = icon;
            uiController.updateTab(BrowserTab.this);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The activity must deliver resultMsg with a new WebView; returning true promises
            // that, so the new window stays blank if it never does.
            uiController.onCreateWindow(resultMsg);
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            uiController.onCloseWindow(BrowserTab.this);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Full-screen content such as video is handed to the activity, and onHideCustomView
            // leaves that mode again.
            uiController.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            uiController.exitFullscreen();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            uiController.openFileChooser(filePathCallback);
            // Returning true passes ownership of filePathCallback to the activity, which must
            // invoke it, null on cancel included, before the page can open another chooser.
            return true;
        }
    }
}
