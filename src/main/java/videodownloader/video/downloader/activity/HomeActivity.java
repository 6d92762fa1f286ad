/*
 * Runs the browser screen of a video downloader: a toolbar with a search field, a frame that holds
 * the current tab's view, a right drawer with bookmarks, a bottom tab list, and bottom sheets that
 * list the videos found on the current page. A TabList holds the open tabs and a TabController
 * adds, selects and closes them, while this activity answers through its TabView and TabCallbacks
 * methods by moving views, rewriting the URL field and redrawing the tab count. Download and
 * refresh news arrives as EventBus events handled on the main thread, which switch the download
 * icon and open, refresh or drop the bottom sheets. onCreate must finish its setup first; onStart,
 * onResume, onPause, onStop and onDestroy return early when no WebView could be used. exitHomePage
 * clears the tabs, the private data and the download and ad singletons before the activity
 * finishes.
 */
package videodownloader.video.downloader.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anthonycr.progress.AnimatedProgressBar;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.AndroidVersion;
import unnamed.DownloadEngine;
import unnamed.AppVersion;
import unnamed.BaseDownloadActivity;
import unnamed.BitmapLoader;
import unnamed.BottomSheetFragment;
import unnamed.BrowserDataUtils;
import unnamed.BrowserTab;
import unnamed.BundleWriter;
import unnamed.CompletedAdCache;
import unnamed.Config;
import unnamed.ConfirmDialog;
import unnamed.ConsentHelper;
import unnamed.ContentAnalytics;
import unnamed.CrashLogger;
import unnamed.DialogHelper;
import unnamed.CommonUtils;
import unnamed.DownloadEvent;
import unnamed.DownloadFactory;
import unnamed.DownloadIndicator;
import unnamed.DownloadListEvent;
import unnamed.DownloadManager;
import unnamed.DownloadQueue;
import unnamed.DownloadStateEvent;
import unnamed.DownloadedFilesAdapter;
import unnamed.DownloadsLoader;
import unnamed.DrawerAdCache;
import unnamed.FastOutSlowInCompat;
import unnamed.FileUtils;
import unnamed.LanguageUtils;
import unnamed.MainHandler;
import unnamed.MediaItem;
import unnamed.ModelVideo;
import unnamed.NetworkCallback;
import unnamed.NetworkStateEvent;
import unnamed.NetworkUtils;
import unnamed.OpenBrowserEvent;
import unnamed.PackageUtil;
import unnamed.PageSaver;
import unnamed.TabListListener;
import unnamed.Preconditions2;
import unnamed.ProgressCallback;
import unnamed.ProxyHelper;
import unnamed.ReceiverManager;
import unnamed.RecentDownloadsAdapter;
import unnamed.RefreshDownloadsEvent;
import unnamed.RefreshEvent;
import unnamed.ReloadEvent;
import unnamed.ReloadPagesEvent;
import unnamed.Repository;
import unnamed.ServiceConnector;
import unnamed.SettingsStore;
import unnamed.Snackbars;
import unnamed.Statistics;
import unnamed.SuggestionAdapter;
import unnamed.TabCallbacks;
import unnamed.TabController;
import unnamed.TabList;
import unnamed.TabRestorer;
import unnamed.TabView;
import unnamed.TabsLoader;
import unnamed.ThemeManager;
import unnamed.TorProxyManager;
import unnamed.UpdateChecker;
import unnamed.UpdateEvent;
import unnamed.UrlUtil;
import unnamed.Loader;
import unnamed.Schedulers;
import unnamed.Task;
import unnamed.ResultCallback;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.app.VDApplication;
import videodownloader.video.downloader.fragment.BookmarksFragment;
import videodownloader.video.downloader.fragment.BottomTabsFragment;
import videodownloader.video.downloader.view.FixedDrawerLayout;
import videodownloader.video.downloader.view.SearchView;

public abstract class HomeActivity extends BaseDownloadActivity implements TabView, TabCallbacks {
    private final int modeDefault = 0;
    private final int modeAlternate = 2;

    /**
     * Shared layout params. setTabView uses the first to make a tab view fill mBrowserFrame, and
     * onShowCustomView uses the second to fill the window's decor view with the video container
     * and the video view. Both are static, so the same instances are handed to every addView call.
     */
    private static final ViewGroup.LayoutParams matchParentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private static final FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Search prefix picked in onResume from the search-engine setting. performSearch appends "%s"
     * to it and lets UrlUtil.formatQuery put the query there. The field is static, so it keeps the
     * value written by the most recent onResume of any instance.
     */
    public static String searchUrl;
    /**
     * Used by addBookmark to store a new bookmark; the task runs on the io thread and reports back
     * on the main thread.
     */
    public Repository repository;
    /**
     * Proxy settings plus the I2P router connection. onCreate offers the proxy choice, onStart
     * binds the router service, onStop unbinds it, and onResume either starts the proxy or clears
     * every proxy setting.
     */
    public TorProxyManager bootstrapper;
    /**
     * The drawer's bookmarks fragment, seen through its ProgressCallback interface. updateUrl,
     * refreshBookmarks and refreshDownloads call its onStart, onBookmarkAdded passes it the new
     * item through onResult, and onBackPressed calls onFinish while the right drawer is open.
     */
    ProgressCallback bookmarksFragment;
    /**
     * Built in onCreate with the fragment manager. removeTabAt, appendTab, updateTabAt and
     * refreshAllTabs forward each tab list change to it, and exitHomePage tells it once for every
     * tab that is cleared.
     */
    TabListListener bottomTabsFragment;
    /**
     * Ordered list of open tabs plus the current one. Created in onCreate, emptied in
     * onRestoreInstanceState and exitHomePage, and read by almost every method here, which mostly
     * check getCurrentTab for null before using it.
     */
    TabList tabManager;
    /**
     * Adds, selects and closes tabs; key shortcuts, the tab list callbacks, menu actions and
     * ReloadEvent all go through it.
     */
    TabController tabController;

    // Views
    @BindView(R.id.i2)
    ViewGroup rl_tabs;
    @BindView(R.id.hz)
    ViewGroup rl_download;
    @BindView(R.id.dk)
    ViewGroup fl_downloading;
    /**
     * The view now shown at index 0 of mBrowserFrame. setTabView swaps it; hideTabs and
     * exitHomePage detach it and set it to null, and setBrowserTranslation ignores a null value.
     */
    View tabView;
    @BindView(R.id.mw)
    View view_downloaded;
    @BindView(R.id.d1)
    FixedDrawerLayout mDrawerLayout;
    @BindView(R.id.hv)
    ViewGroup mDrawerRight;
    @BindView(R.id.kg)
    ViewGroup mToolbarLayout;
    @BindView(R.id.cc)
    FrameLayout mBrowserFrame;
    @BindView(R.id.md)
    ViewGroup mUiLayout;
    @BindView(R.id.hk)
    AnimatedProgressBar mProgressBar;
    @BindView(R.id.ke)
    Toolbar mToolbar;
    /**
     * Found in the custom action bar view in onCreate. It stays null when getSupportActionBar
     * returns null, and most methods below use it without a check.
     */
    SearchView searchView;
    @BindView(R.id.es)
    ImageView iv_back;
    @BindView(R.id.f8)
    ImageView iv_forward;
    @BindView(R.id.fs)
    ImageView iv_tab_count;

    @BindView(R.id.fm)
    ImageView iv_setting;
    @BindView(R.id.n1)
    View translucentBackground;

    /**
     * Settings menu built by showSettingsMenu. dismissSettingsPopup closes it but keeps the
     * reference, so onBackPressed checks isShowing and not null alone.
     */
    PopupWindow settingsPopup;
    @BindView(R.id.f3)
    ImageView downloadIcon;
    /**
     * Shakes the download icon sideways through the listed pixel offsets, ending at 0. The
     * DownloadEvent handler starts it and sets a 1000 ms duration when a new video is announced
     * for the current page.
     */
    private ObjectAnimator downloadIconAnimator;
    /**
     * Built lazily by refreshDownloadIndicator on its first call and reused afterwards.
     */
    private DownloadIndicator downloadIndicator;

    // Adapter
    SuggestionAdapter suggestionAdapter;
    /**
     * Adapter of the multi-video sheet, set by setupVideoListSheet. The DownloadEvent handler
     * notifies it on a non-zero count, and RefreshDownloadsEvent drops it so a dismissed sheet's
     * list is not touched again.
     */
    DownloadedFilesAdapter downloadListAdapter;
    /**
     * Adapter of the single-video sheet, set by setupSingleVideoSheet and dropped on
     * RefreshDownloadsEvent the same way.
     */
    private RecentDownloadsAdapter fileListAdapter;

    // Bottom Sheet Dialogs
    private BottomSheetFragment downloadSheet, downloadSheetSecondary;
    /**
     * Container inside the open sheet where the drawer ad is placed. RefreshEvent type 2 fills it
     * again while it is set; RefreshDownloadsEvent clears it.
     */
    private LinearLayout sheetListLayout;
    /**
     * Network icon of the open video sheet. NetworkStateEvent switches its image between the Wi-Fi
     * and other-network drawables while the sheet is open.
     */
    private ImageView themeIcon;

    // Full Screen Video Views
    private FrameLayout fullscreenContainer;
    /**
     * Fullscreen video view handed over by onShowCustomView. While it is non-null a second custom
     * view is refused, and exitFullscreen clears it together with the callback and the container.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Orientation requested before the fullscreen video started; exitFullscreen asks for it again
     * when the video view is removed.
     */
    private int savedOrientation;

    /**
     * Time of the latest key-down with code 4. onKeyUp compares it with the long-press timeout to
     * tell a long hold from a short press.
     */
    private long lastBackPressTime;
    /**
     * Clipboard URL hint under the search field. showHint always dismisses the old one first, so
     * at most one hint is shown.
     */
    private PopupWindow urlPopup;
    /**
     * True only when the launch intent (fresh start, not a restore) carried the VIEW action.
     */
    protected boolean openedFromViewIntent;

    /**
     * Icons drawn at the right end of the search field. defaultIcon shows while a page loads,
     * searchIcon once loading ends, focusIcon while the field has focus; currentIcon is the one in
     * use, and onTouch measures its width to find the tap zone.
     */
    private Drawable defaultIcon;
    private Drawable searchIcon;
    private Drawable focusIcon;
    private Drawable currentIcon;

    /**
     * Primary theme color, painted behind the browser frame whenever the tab view is swapped or
     * removed.
     */
    private int toolbarColor;
    /**
     * Last values passed to applySystemUi. onWindowFocusChanged applies them again when the window
     * regains focus, because the system can reset the bars while focus is elsewhere.
     */
    private boolean fullscreenActive = false;
    private boolean systemUiHidden = false;
    private String searchHint;
    /**
     * Set when no WebView package is installed or a WebView cannot be constructed. The activity
     * then finishes from onCreate, and the lifecycle methods that check this flag return at once,
     * since their fields were never set up.
     */
    private boolean webViewUnavailable = false;

    private final int stateIdle = 0;
    private final int stateActive = 1;
    private final int stateReady = 2;
    // Loads the ads one after the other
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            // onCreate sends message 0 after 300 ms. It preloads the drawer ad and schedules
            // message 2 another 300 ms later, so the second preload starts about 600 ms after
            // onCreate. Any other message number is ignored.
            switch (message.what) {
                case 0:
                    DrawerAdCache.getInstance().preload(AdActivity.restartIfNeeded(HomeActivity.this));
                    handler.sendEmptyMessageDelayed(2, 300L);
                    break;
                case 2:
                    ReceiverManager.getInstance().preload(AdActivity.restartIfNeeded(HomeActivity.this));
                    break;
            }
        }
    };

    // File Upload
    private String cameraImagePath;
    /**
     * Single-file upload callback for API levels below 21. onActivityResult answers it once with
     * the picked Uri, or null, and then clears it.
     */
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Multi-file upload callback from openFileChooser. It is answered exactly once, by
     * onActivityResult or by null when a newer request replaces it, and then cleared.
     */
    private ValueCallback<Uri[]> fileUploadCallbacks;

    private final NetworkCallback connectivityReceiver = new NetworkCallback() {
        @Override
        public final void onNetworkChanged(boolean hasConnection) {
            // Registered in onResume for connectivity changes and unregistered in onPause, so tabs
            // hear about network availability only while the activity is in the foreground.
            HomeActivity.this.tabManager.setNetworkAvailable(hasConnection);
        }
    };

    /**
     * Probes whether a WebView can be built at all. On failure it records webViewUnavailable,
     * finishes the activity and logs the exception; onCreate then stops right after this call.
     */
    private boolean initWebViewSupport() {
        try {
            new WebView(this);
            return true;
        } catch (Exception e) {
            webViewUnavailable = true;
            finish();
            CrashLogger.logException(this, "aaj a " + e.toString());
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VDApplication.getAppComponent().injectHomeActivity(this);

        // Without an installed WebView package the browser cannot run
        boolean isSufficient = true;
        // On API levels above 19 at least one of the two WebView packages must be installed. When
        // neither is, the user is sent to UninstallWebViewActivity and this activity finishes
        // before setContentView, with webViewUnavailable still true.
        if (AndroidVersion.sdkInt > 19) {
            // Double negation: isSufficient becomes true when either package is installed, and
            // false only when both are missing.
            isSufficient = !(!AppVersion.isAppInstalled(this, "com.android.webview") && !AppVersion.isAppInstalled(this, "com.google.android.webview"));
            webViewUnavailable = !isSufficient;
        }
        if (!isSufficient) {
            startActivity(new Intent(this, UninstallWebViewActivity.class));
            finish();
            return;
        }
        // Even with a package present, constructing a WebView can throw. initWebViewSupport has
        // already called finish in that case, so onCreate only has to return.
        if (!initWebViewSupport())
            return;
        setContentView(R.layout.a1);
        // firstLaunchTime is written once, on the first start where it is still 0; later starts
        // leave it untouched.
        if (SettingsStore.getInstance(this).firstLaunchTime == 0) {
            SettingsStore.getInstance(this).firstLaunchTime = System.currentTimeMillis();
            SettingsStore.getInstance(this).save(this);
        }
        VDApplication.getInstance().register(this);
        LanguageUtils.applyLocale(this, SettingsStore.getInstance(this).priority);
        // Registers the @Subscribe methods below. onDestroy unregisters them, but only when
        // webViewUnavailable is false, which matches the only path that reaches this line.
        EventBus.getDefault().register(this);
        // Binds every @BindView field. Before this line all of them are null, so none of the views
        // may be touched earlier in onCreate.
        ButterKnife.bind(this);

        DownloadEngine.init();
        if (!DownloadEngine.isReady()) {
            DownloadEngine.init();
            DownloadEngine.addListener(new ResumePendingDownloadsTask(this));
        }
        if (!DownloadEngine.isLoaded()) {
            DownloadEngine.load();
        }
        DownloadEngine.start();
        this.tabManager = new TabList();
        this.tabController = new TabController(this);
        setSupportActionBar(this.mToolbar);
        // The tag carries the download indicator state for the click handler: "0" active
        // downloads, "1" finished downloads only, "-1" neither. It starts at "-1", the same value
        // refreshDownloadIndicator writes when both counts are zero.
        this.rl_download.setTag("-1");
        this.mDrawerRight.setLayerType(View.LAYER_TYPE_NONE, null);
        this.mDrawerLayout.addDrawerListener(new DrawerStateListener(this));
        // The right drawer is at most 300dp wide
        int drawerWidth = HomeActivity.this.getResources().getDisplayMetrics().widthPixels - CommonUtils.dpToPx(56.0F);
        int maxDrawerWidth = CommonUtils.dpToPx(300.0F);
        // Worked numbers: on a 360dp wide screen 360 - 56 = 304dp is more than 300dp, so the
        // drawer gets 300dp; on a 320dp screen it gets 320 - 56 = 264dp.
        if (drawerWidth > maxDrawerWidth) {
            DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) HomeActivity.this.mDrawerRight.getLayoutParams();
            layoutParams.width = maxDrawerWidth;
            HomeActivity.this.mDrawerRight.setLayoutParams(layoutParams);
            HomeActivity.this.mDrawerRight.requestLayout();
        } else {
            DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) HomeActivity.this.mDrawerRight.getLayoutParams();
            layoutParams.width = drawerWidth;
            HomeActivity.this.mDrawerRight.setLayoutParams(layoutParams);
            HomeActivity.this.mDrawerRight.requestLayout();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A bookmarks fragment left over from a restored state is removed, so exactly one fragment
        // with this tag ends up in the drawer.
        BookmarksFragment bookmarksFragment = (BookmarksFragment) fragmentManager.findFragmentByTag("TAG_BOOKMARK_FRAGMENT");
        if (bookmarksFragment != null) {
            fragmentManager.beginTransaction().remove(bookmarksFragment).commit();
        }
        BookmarksFragment newBookmarksFragment = BookmarksFragment.newInstance();
        this.bookmarksFragment = newBookmarksFragment;
        BottomTabsFragment bottomTabs = new BottomTabsFragment();
        bottomTabs.fragmentManager = fragmentManager;
        this.bottomTabsFragment = bottomTabs;
        // Runs the pending removal now, so the replace that follows starts from a drawer with no
        // tagged fragment.
        fragmentManager.executePendingTransactions();
        fragmentManager.beginTransaction().replace(R.id.hv, newBookmarksFragment, "TAG_BOOKMARK_FRAGMENT").commit();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            // The custom action bar view is stretched to fill the whole bar (-1 is MATCH_PARENT
            // for both width and height), which gives the search field the full toolbar width.
            actionBar.setCustomView(R.layout.c1);
            View actionBarView = actionBar.getCustomView();
            ViewGroup.LayoutParams layoutParams2 = actionBarView.getLayoutParams();
            layoutParams2.width = -1;
            layoutParams2.height = -1;
            actionBarView.setLayoutParams(layoutParams2);

            ImageView imageView = (ImageView) actionBarView.findViewById(R.id.ad);
            ((FrameLayout) actionBarView.findViewById(R.id.ae)).setOnClickListener(new GoHomeClickListener(this));

            imageView.setImageResource(R.drawable.du);
            this.searchView = (SearchView) actionBarView.findViewById(R.id.ii);


            this.searchHint = getString(R.string.gl);
            this.toolbarColor = BitmapLoader.getPrimaryColor(this);
            this.defaultIcon = ThemeManager.getInstance().getTintedDrawable(this, R.drawable.da);
            this.searchIcon = ThemeManager.getInstance().getTintedDrawable(this, R.drawable.e9);
            this.focusIcon = ThemeManager.getInstance().getTintedDrawable(this, R.drawable.da);
            int iconSize = CommonUtils.dpToPx(16.0F);
            int smallIconSize = CommonUtils.dpToPx(15.0F);
            // Bounds must be set by hand because setCompoundDrawables, unlike the intrinsic-bounds
            // variant, draws the drawable with exactly the bounds it has. The search icon is 16dp,
            // the other two 15dp.
            this.defaultIcon.setBounds(0, 0, smallIconSize, smallIconSize);
            this.searchIcon.setBounds(0, 0, iconSize, iconSize);
            this.focusIcon.setBounds(0, 0, smallIconSize, smallIconSize);
            // The field starts with the search icon and no focus, matching what updateSearchIcon
            // picks once a page has finished loading.
            this.currentIcon = searchIcon;
            final SearchFieldListener searchFieldListener = new SearchFieldListener();
            this.searchView.setCompoundDrawablePadding(CommonUtils.dpToPx(3.0F));
            this.searchView.setCompoundDrawables(null, null, this.searchIcon, null);
            this.searchView.setOnKeyListener(searchFieldListener);
            this.searchView.setOnFocusChangeListener(searchFieldListener);
            this.searchView.setOnEditorActionListener(searchFieldListener);
            this.searchView.setOnTouchListener(searchFieldListener);
            this.searchView.setOnPreFocusListener(searchFieldListener);
            this.searchView.addTextChangedListener(new ClipboardHintWatcher(this));
            SearchView searchView = this.searchView;
            // Suggestions are styled dark when the theme mode is 1, the same test isDarkTheme
            // uses.
            this.suggestionAdapter = new SuggestionAdapter(this, ThemeManager.getInstance().themeMode == 1);
            // Suggestions appear after one typed character, span the full width and drop down from
            // the toolbar layout, not from the field itself.
            searchView.setThreshold(1);
            searchView.setDropDownWidth(-1);
            searchView.setDropDownAnchor(R.id.kg);
            searchView.setOnItemClickListener(new SuggestionItemClickListener(this, searchView));
            searchView.setSelectAllOnFocus(true);
            // On API level 27 no adapter is set, so the field shows no suggestions there.
            if (Build.VERSION.SDK_INT != 27) {
                searchView.setAdapter(this.suggestionAdapter);
            }
        }

        Intent intent = null;
        // The intent is read only on a fresh start. After a restore it stays null, so the link
        // that launched the activity is not opened a second time.
        if (savedInstanceState == null) {
            intent = getIntent();
        }
        // Written out: openedFromViewIntent becomes true only when an intent exists, has an
        // action, and that action is VIEW.
        if (!(intent == null || intent.getAction() == null || !intent.getAction().equals("android.intent.action.VIEW"))) {
            this.openedFromViewIntent = true;
        }
        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
        boolean isFromHistory = intent != null && (intent.getFlags() & 1048576) != 0;
        if (HomeActivity.isPanicIntent(intent)) {
            setIntent(null);
            exitApp();
        } else {
            // A launch from the recent-apps history reuses the old intent, so it is dropped here
            // and the tabs are restored without reopening its link.
            if (isFromHistory) {
                intent = null;
            }
            TabController tabController = this.tabController;
            // Restores or creates the tabs for the given intent and reports through TabRestorer on
            // the main thread. setIntent(null) afterwards keeps later code from reading the same
            // intent again.
            Loader loader = tabController.tabManager.initializeTabs((Activity) tabController.tabView, intent, tabController.incognito);
            loader.subscribeOn = Schedulers.mainThread();
            loader.subscribe(new TabRestorer(tabController));
            setIntent(null);
            // Offers to route the traffic through Tor or I2P once
            TorProxyManager torProxyManager = this.bootstrapper;
            boolean useProxy = torProxyManager.settings.getUseProxy();
            boolean torInstalled = PackageUtil.isPackageInstalled(this, "org.torproject.android");
            boolean checkForTor = torProxyManager.settings.preferences.getBoolean("checkForTor", false);
            boolean askForTor = torInstalled && !checkForTor;
            ServiceConnector serviceConnector = torProxyManager.i2pRouter;
            boolean i2pInstalled = serviceConnector.isAppInstalled("net.i2p.android")
                    || serviceConnector.isAppInstalled("net.i2p.android.donate")
                    || serviceConnector.isAppInstalled("net.i2p.android.legacy");
            boolean checkForI2P = torProxyManager.settings.preferences.getBoolean("checkForI2P", false);
            boolean askForI2P = i2pInstalled && !checkForI2P;
            // The dialog appears only when no proxy is in use and at least one of the two apps is
            // installed and not yet asked about. Example: Tor installed, never asked, no proxy:
            // askForTor is true, "checkForTor" is stored, and a yes/no message dialog is shown.
            // Each flag is stored before the dialog opens, so each app is offered at most once.
            if (!(useProxy || (!askForTor && !askForI2P))) {
                if (askForTor) {
                    torProxyManager.settings.putBoolean("checkForTor", true);
                }
                if (askForI2P) {
                    torProxyManager.settings.putBoolean("checkForI2P", true);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // With both apps installed, a single-choice list starts on the current proxy mode
                // and is confirmed by the positive button; with one app, a yes/no message names it
                // and one listener handles both buttons.
                if (torInstalled && i2pInstalled) {
                    String[] stringArray = getResources().getStringArray(R.array.a);
                    String string = getResources().getString(R.string.e2);
                    String string2 = getResources().getString(R.string.ey);
                    builder.setTitle(string);
                    builder.setSingleChoiceItems(stringArray, torProxyManager.settings.getProxyMode(), new unnamed.ProxyModeChoiceListener(torProxyManager));
                    builder.setPositiveButton(string2, new unnamed.ProxyChoiceConfirmListener(torProxyManager, this));
                } else {
                    unnamed.ProxyOfferListener torDialogListener = new unnamed.ProxyOfferListener(torProxyManager, torInstalled, this);
                    builder.setMessage(!torInstalled ? R.string.eb : R.string.ec);
                    builder.setPositiveButton(R.string.gx, torDialogListener);
                    builder.setNegativeButton(R.string.ep, torDialogListener);
                }
                DialogHelper.show(this, builder.show());
            }
        }
        // Keyframes are in pixels, not dp, so the shake looks smaller on denser screens.
        this.downloadIconAnimator = ObjectAnimator.ofFloat(this.downloadIcon, "translationX", new float[]{0.0f, 25.0f, -25.0f, 25.0f, -25.0f, 15.0f, -15.0f, 6.0f, -6.0f, 0.0f});

        this.iv_back.setOnClickListener(new GoBackClickListener(this));
        this.downloadIcon.setOnClickListener(new DownloadPageClickListener(this));
        this.iv_forward.setOnClickListener(new GoForwardClickListener(this));
        this.rl_tabs.setOnClickListener(new ShowTabsClickListener(this));
        this.rl_download.setOnClickListener(new OpenDownloadsClickListener(this));
        this.iv_setting.setOnClickListener(new ShowSettingsMenuClickListener(this));
        this.translucentBackground.setOnClickListener(new DismissSettingsMenuClickListener(this));
        // Starts the staggered ad preloads handled by the handler above.
        this.handler.sendEmptyMessageDelayed(0, 300L);

        // Asks for an update every fifth start while a newer version is announced
        UpdateChecker updateChecker = new UpdateChecker();
        String config = Config.getConfigJson();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject object = new JSONObject(config);
                if (object.has("ud")) {
                    JSONObject update = object.optJSONObject("ud");
                    int versionCode = update.optInt("aaf", 0);
                    String packageName = update.optString("aag", "");
                    String message = update.optString("aah", "");
                    // The dialog needs a non-zero announced version code above the installed one,
                    // a non-empty package and message, and that package not yet installed. Any
                    // missing key falls back to 0 or "", which fails this test.
                    if (versionCode != 0 && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(message)
                            && versionCode > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode
                            && !AppVersion.isAppInstalled(this, packageName)) {
                        int promptCount = SettingsStore.getInstance(this).updatePromptCount;
                        // Worked numbers: with counts 0, 1, 2, ... the dialog shows at 0, 5, 10
                        // and so on. The counter grows on every start that passes the test, shown
                        // or not, and wraps to 0 at 10000; 10000 is a multiple of 5, so the cycle
                        // stays in step after the wrap.
                        if (promptCount % 5 == 0) {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle(getString(R.string.gg));
                                builder.setMessage(message);
                                builder.setPositiveButton(getString(R.string.gm), new UpdateChecker.UpdateClickListener(updateChecker, this, packageName));
                                builder.setNegativeButton(getString(R.string.ee), new UpdateChecker.LaterClickListener(updateChecker, this));
                                builder.create();
                                builder.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        SettingsStore.getInstance(this).updatePromptCount = promptCount + 1;
                        if (SettingsStore.getInstance(this).updatePromptCount == 10000) {
                            SettingsStore.getInstance(this).updatePromptCount = 0;
                        }
                        SettingsStore.getInstance(this).save(this);
                    }
                }
            } catch (Exception e) {
                // Any failure here, including JSON errors or a missing package info, skips the
                // prompt for this start; it is printed, sent to analytics and logged.
                e.printStackTrace();
                ContentAnalytics.logContentSelect(this, "UpdateDialog", "Exception = " + e.toString());
                CrashLogger.logException(this, "aas a " + e.toString());
            }
        }
        // When showConsentDialog returns true, onCreate ends here and the confirm dialog is not
        // shown on this start.
        if (ConsentHelper.showConsentDialog(this, "\"" + getString(R.string.g0) + "\" - \"" + getString(R.string.g7) + "\"")) {
            return;
        }
        ConfirmDialog.confirm(this, null);
    }


    /**
     * With url true, shows urlStr in a full-width popup under the search field; a tap on it
     * searches that text and hands focus back to the page. With url false, only removes any shown
     * hint. The old popup is dismissed first on both paths.
     */
    public final void showHint(boolean url, final String urlStr) {
        if (url) {
            dismissUrlPopup();
            View inflate = LayoutInflater.from(this).inflate(R.layout.c4, null);
            this.urlPopup = new PopupWindow(this);
            this.urlPopup.setContentView(inflate);
            this.urlPopup.setWidth(-1);
            this.urlPopup.setHeight(-2);
            this.urlPopup.setBackgroundDrawable(null);
            this.urlPopup.showAsDropDown(this.searchView);
            ((TextView) inflate.findViewById(R.id.mb)).setText(urlStr);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HomeActivity.this.dismissUrlPopup();
                    HomeActivity.this.performSearch(urlStr);
                    BrowserTab currentTab = HomeActivity.this.tabManager.getCurrentTab();
                    if (currentTab != null) {
                        currentTab.requestFocus();
                    }
                }
            });
            return;
        }
        dismissUrlPopup();
    }

    /**
     * Clears the field after dismissing, so the null check skips a second call; a failure while
     * dismissing is logged and leaves the field set.
     */
    public final void dismissUrlPopup() {
        try {
            if (this.urlPopup != null) {
                this.urlPopup.dismiss();
                this.urlPopup = null;
            }
        } catch (Exception e) {
            CrashLogger.logException(this, "aaj c " + e.toString());
        }
    }

    /**
     * Matches the panic trigger action; onCreate then exits at once instead of restoring tabs.
     */
    static boolean isPanicIntent(Intent intent) {
        return intent != null && "info.guardianproject.panic.action.TRIGGER".equals(intent.getAction());
    }

    /**
     * Leaves a single empty tab selected, deletes the saved tab file, starts clearing the stored
     * tabs, runs exitHomePage to wipe state, and ends the process with System.exit(1).
     */
    final void exitApp() {
        this.tabManager.newTab(this, "", false);
        this.tabManager.switchToTab(0);
        TabList tabList = this.tabManager;
        FileUtils.deleteFile(tabList.application, "SAVED_TABS.parcel");
        Application application = this.getApplication();
        Loader.create(new TabsLoader.TabsClearTask(application)).start();
        exitHomePage();
        System.exit(1);
    }


    @Override
    public final void onVisibleAfterResume() {
        super.onVisibleAfterResume();
        BrowserTab tab = tabManager.getCurrentTab();
        // Puts the toolbar back in its shown position and moves the tab view below it, unless the
        // current tab is in full screen.
        if (tab != null && !tab.isFullScreen()) {
            mToolbarLayout.setTranslationY(0.0f);
            setBrowserTranslation((float) mToolbarLayout.getHeight());
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 66 runs a search with the field's text, but only while the field has focus; the
        // event still goes on to super.
        if (i == 66) {
            if (searchView.hasFocus()) {
                performSearch(searchView.getText().toString());
            }
        } else if (i == 4) {
            lastBackPressTime = System.currentTimeMillis();
            EventBus.getDefault().post(new RefreshDownloadsEvent());
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // A release of key code 4 that comes more than the long-press timeout after its press is
        // consumed, so a long hold does not reach the default handling of that key. Example: with
        // a 500 ms timeout, a release after 800 ms returns true here.
        if (i != 4 || System.currentTimeMillis() - this.lastBackPressTime <= ((long) ViewConfiguration.getLongPressTimeout())) {
            return super.onKeyUp(i, keyEvent);
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int keyCode;
        // Ctrl shortcuts fire on key-down (action 0) and are consumed; other Ctrl combinations
        // fall through to super at the end.
        if (keyEvent.isCtrlPressed() && keyEvent.getAction() == 0) {
            keyCode = keyEvent.getKeyCode();
            if (keyCode == 48) { // Ctrl + T
                newTab(null, true);
                return true;
            } else if (keyCode == 51) { // Ctrl + W
                this.tabController.closeTab(this.tabManager.currentTabIndex());
                return true;
            } else if (keyCode == 61) { // Ctrl + Tab
                // Tab cycling wraps around. With three tabs (last index 2), Ctrl+Tab from index 2
                // selects 0, and Ctrl+Shift+Tab from index 0 selects 2.
                int i;
                if (keyEvent.isShiftPressed()) {
                    int current = this.tabManager.currentTabIndex();
                    if (current > 0) {
                        i = current - 1;
                    } else {
                        i = this.tabManager.lastTabIndex();
                    }
                } else {
                    int current = this.tabManager.currentTabIndex();
                    if (current < this.tabManager.lastTabIndex()) {
                        i = current + 1;
                    } else {
                        i = 0;
                    }
                }
                this.tabController.selectTab(i);
                return true;
            } else if (keyCode == 45) { // Ctrl + Q
                exitHomePage();
                return true;
            } else if (keyCode == 46) { // Ctrl + R
                BrowserTab tab = this.tabManager.getCurrentTab();
                if (tab != null) {
                    tab.reload();
                }
                return true;
            }
        } else if (keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 84) {
            this.searchView.requestFocus();
            this.searchView.selectAll();
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    // Reloads the tabs that show the bundled web pages
    public final void reloadAssetTabs(boolean includeCurrent) {
        if (this.tabManager != null) {
            TabList tabManager = this.tabManager;
            int i = 0;
            try {
                for (; i < tabManager.tabs.size(); i++) {
                    // With includeCurrent false the current tab is skipped. Only tabs whose URL
                    // contains the bundled web path are reloaded. An exception, such as a tab with
                    // a null URL, ends the loop, so the tabs after it are not reloaded.
                    if ((tabManager.tabs.get(i) != tabManager.currentTab || includeCurrent)
                            && tabManager.tabs.get(i).getUrl().contains("file:///android_asset/web/")) {
                        tabManager.tabs.get(i).reload();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shifts the tab view down by the given number of pixels so it sits below the toolbar; does
     * nothing while no tab view is attached.
     */
    private void setBrowserTranslation(float f) {
        if (this.tabView != null) {
            this.tabView.setTranslationY(f);
        }
    }

    @Override
    public final TabList getTabManager() {
        return this.tabManager;
    }

    /**
     * A non-negative tab position opens a dialog to close that tab or all tabs.
     */
    @Override
    public final void onTabLongClicked(final int position) {
        if (position >= 0) {
            DialogHelper.showList(this, R.string.bg, new DialogHelper.Item[]{
                    new DialogHelper.Item(R.string.bh) {
                        @Override
                        public final void onClick() {
                            // Closes only the long-pressed tab, by its position at the time of the
                            // click.
                            HomeActivity.this.tabController.closeTab(position);
                        }
                    }, new DialogHelper.Item(R.string.bi) {
                        @Override
                        public final void onClick() {
                            HomeActivity.this.tabController.closeOtherTabs();
                        }
                    }});
        }
    }

    @Override
    public final void closeAllTabs() {
        this.tabController.closeOtherTabs();
    }

    /**
     * Tab list changes reach the bottom tabs fragment through its TabListListener methods.
     */
    @Override
    public final void removeTabAt(int i) {
        this.bottomTabsFragment.onTabRemoved(i);
    }

    @Override
    public final void appendTab() {
        this.bottomTabsFragment.onTabAdded();
    }

    @Override
    public final void updateTabAt(int i) {
        this.bottomTabsFragment.onTabChanged(i);
    }

    @Override
    public final void refreshAllTabs() {
        this.bottomTabsFragment.onTabsChanged();
    }

    /**
     * Refreshes the given tab's row.
     */
    @Override
    public final void updateTab(BrowserTab tab) {
        TabController tabController = this.tabController;
        tabController.tabView.updateTabAt(tabController.tabManager.indexOf(tab));
    }

    @Override
    public final void onTabCloseClicked(int i) {
        TabController tabController = this.tabController;
        BrowserTab tab = tabController.tabManager.getTabAt(i);
        if (tab != null) {
            // The closed tab's access time is dropped so it is not kept in that map.
            tabController.tabAccessTimes.remove(tab);
            // Remembers the closed tab's URL under "saveUrl", except for special pages and in
            // incognito mode.
            if (!UrlUtil.isSpecialUrl(tab.getUrl()) && !tabController.incognito) {
                tabController.settings.putString("saveUrl", tab.getUrl());
            }
            boolean shown = tab.isShown();
            // shouldClose marks the visible tab that came from the launching intent; after closing
            // it the home page is shown and openedFromIntent is reset.
            boolean shouldClose = tabController.openedFromIntent && shown && tab.fromIntent;
            BrowserTab currentTab = tabController.tabManager.getCurrentTab();
            // The last remaining tab is not closed while it shows the start page or the homepage;
            // the tab list just collapses. Example: one tab on the homepage stays and the list
            // folds; one tab on any other page is deleted, and a new empty tab replaces it below.
            if (tabController.tabManager.size() == 1 && currentTab != null
                    && (UrlUtil.isStartPage(currentTab.getUrl()) || currentTab.getUrl().equals(tabController.settings.getHomepage()))) {
                tabController.tabView.collapseTabs();
                return;
            }
            if (shown) {
                tabController.tabView.hideTabs();
            }
            // deleteTab returning true means the current tab changed, so the new current index is
            // selected to show its view.
            if (tabController.tabManager.deleteTab(i)) {
                tabController.selectTab(tabController.tabManager.currentTabIndex());
            }
            BrowserTab newCurrentTab = tabController.tabManager.getCurrentTab();
            tabController.tabView.removeTabAt(i);
            // Closing the only tab leaves no current tab, so a new empty tab is added and shown
            // and the list is collapsed.
            if (newCurrentTab == null) {
                tabController.addTab(null, true);
                tabController.tabView.collapseTabs();
                return;
            }
            // The row of the newly selected tab is redrawn only when the current tab changed.
            if (newCurrentTab != currentTab) {
                tabController.tabView.updateTabAt(tabController.tabManager.currentTabIndex());
            }
            if (shouldClose) {
                tabController.openedFromIntent = false;
                tabController.tabView.showHomePage();
            }
            tabController.tabView.setTabCount(tabController.tabManager.size());
        }
    }

    @Override
    public final void onTabClicked(int i) {
        showTab(i);
    }

    @Override
    public final void onNewTabClicked() {
        this.tabController.addTab(null, true);
    }

    @Override
    public final void onBookmarkClicked(MediaItem item) {
        this.tabController.loadUrl(item.link);
        // The drawer closes 150 ms after the URL starts loading, so the load begins before the
        // closing animation runs.
        MainHandler.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                HomeActivity.this.closeDrawerThen();
            }
        }, 150L);
    }

    /**
     * Synchronized with newTab, so selecting and adding tabs from different callers do not
     * interleave.
     */
    private synchronized void showTab(int i) {
        this.tabController.selectTab(i);
    }

    @Override
    public final void updateProgress(int i) {
        // Example: progress 60 shows the loading icon and a partly filled bar; 100 switches back
        // to the search icon. The icon stays unchanged while the field has focus.
        updateSearchIcon(i < 100);
        this.mProgressBar.setProgress(i);
    }

    /**
     * Updates the search field, the navigation buttons and the download icon for the URL in
     * pageUrl. Nothing happens while the search field has focus, so text being typed is not
     * overwritten.
     */
    @Override
    public final void updateUrl(String pageUrl, boolean isCurrent) {
        if (pageUrl != null && this.searchView != null && !this.searchView.hasFocus()) {
            BrowserTab tab = this.tabManager.getCurrentTab();
            if (tab != null) {
                if (!(tab.webView == null || tab.homeView == null)) {
                    // "about:blank" stands for the home view: the home view and its ad are shown,
                    // and the WebView and toolbar are hidden. The ad is hidden before it is shown
                    // again, which gives it a fresh container. Any other URL shows the WebView and
                    // the toolbar.
                    if ("about:blank".equals(pageUrl)) {
                        tab.homeView.setVisibility(View.VISIBLE);
                        ReceiverManager.getInstance().hide(tab.adContainer);
                        ReceiverManager.getInstance().show(tab.adContainer, tab.adView);
                        tab.webView.setVisibility(View.GONE);
                        tab.uiController.hideToolbar();
                        tab.showBlankPage();
                    } else {
                        tab.homeView.setVisibility(View.GONE);
                        tab.webView.setVisibility(View.VISIBLE);
                        tab.uiController.showToolbar();
                    }
                }
                // Disabled navigation buttons are drawn at half opacity, so the enabled state is
                // visible at a glance.
                if (!(iv_forward == null)) {
                    boolean canGoForward = tab.canGoForward();
                    iv_forward.setEnabled(canGoForward);
                    iv_forward.setAlpha(canGoForward ? 1.0f : 0.5f);
                }
                if (iv_back != null) {
                    boolean canGoBack = tab.canGoBack();
                    iv_back.setEnabled(canGoBack);
                    iv_back.setAlpha(canGoBack ? 1.0f : 0.5f);
                }

            }

            this.bookmarksFragment.onStart();
            // Background tabs and special pages always show the full URL. Otherwise the
            // "urlContent" setting decides: 0 trimmed URL, 1 full URL, 2 page title or the hint
            // when the title is empty.
            if (!isCurrent || UrlUtil.isSpecialUrl(pageUrl)) {
                this.searchView.setText(pageUrl);
            } else {
                switch (this.settings.preferences.getInt("urlContent", 0)) {
                    case 0:
                        pageUrl = pageUrl.replaceFirst("http://", "");
                        pageUrl = CommonUtils.trimUrl(pageUrl);
                        this.searchView.setText(pageUrl);
                        break;
                    case 1:
                        this.searchView.setText(pageUrl);
                        break;
                    case 2:
                        if (tab != null && !tab.tabInfo.title.isEmpty()) {
                            this.searchView.setText(tab.tabInfo.title);
                            break;
                        }
                        this.searchView.setText(this.searchHint);
                        break;
                }
            }
            // A start page always leaves the field empty, overriding whatever the branch above
            // wrote.
            if (UrlUtil.isStartPage(pageUrl)) {
                this.searchView.setText("");
            }
            String url = pageUrl;
            // Special pages hide the download icon and blank url, so the margin code below leaves
            // its layout alone.
            if (UrlUtil.isSpecialUrl(url)) {
                this.downloadIcon.setVisibility(View.GONE);
                url = "";
            } else {
                this.downloadIcon.setVisibility(View.VISIBLE);
            }
            if (!(TextUtils.isEmpty(url))) {
                // Pages on the two hosts matched here get a 76dp bottom margin for the download
                // icon; every other page gets 16dp.
                boolean isNeedMargin = url.contains("twitter.com") || url.contains("drive.google.com");
                if (isNeedMargin) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.downloadIcon.getLayoutParams();
                    layoutParams.bottomMargin = CommonUtils.dpToPx(76.0f);
                    this.downloadIcon.setLayoutParams(layoutParams);
                    return;
                }
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.downloadIcon.getLayoutParams();
                layoutParams.bottomMargin = CommonUtils.dpToPx(16.0f);
                this.downloadIcon.setLayoutParams(layoutParams);
            }
        }
    }

    public final synchronized boolean newTab(String url, boolean show) {
        return this.tabController.addTab(url, show);
    }

    /**
     * Removes the view from a ViewGroup parent so it can be added elsewhere without an "already
     * has a parent" error; a null view or another kind of parent is left alone.
     */
    private static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    final void clearPrivateData() {
        BrowserTab currentTab = this.tabManager.getCurrentTab();
        // Each step runs only when its preference is on, and each preference defaults to false.
        // The cache is cleared through the current tab's WebView only, while the suggestion cache
        // cleaner always runs on the io thread.
        if (this.settings.preferences.getBoolean("cache", false) && currentTab != null) {
            WebView webView = currentTab.getWebView();
            if (webView != null) {
                webView.clearCache(true);
            }
        }
        if (this.settings.preferences.getBoolean("clearHistoryExit", false)) {
            BrowserDataUtils.clearHistory(this);
        }
        if (this.settings.preferences.getBoolean("clearCookiesExit", false)) {
            BrowserDataUtils.clearCookies(this);
        }
        if (this.settings.preferences.getBoolean("clearWebStorageExit", false)) {
            WebStorage.getInstance().deleteAllData();
        }
        SuggestionAdapter suggestionAdapter = this.suggestionAdapter;
        Schedulers.ioThread().execute(new SuggestionAdapter.CacheCleaner(getApplication()));
    }

    @Override
    public void onTrimMemory(int level) {
        // Above level 60 the tab list frees memory; lower trim levels change nothing.
        if (level > 60) {
            this.tabController.tabManager.freeMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The saved locale is applied again because a configuration change can bring back the
        // system locale.
        LanguageUtils.applyLocale(this, SettingsStore.getInstance(this).priority);
        BrowserTab tab = this.tabManager.getCurrentTab();
        // Unless a tab is in full screen, the toolbar is shown, reset to its top position and the
        // page moved below it.
        if (tab == null || !tab.isFullScreen()) {
            showToolbar();
            this.mToolbarLayout.setTranslationY(0.0f);
            setBrowserTranslation((float) this.mToolbarLayout.getHeight());
            getDelegate().invalidateOptionsMenu();
        }
    }

    @Override
    public final void exitHomePage() {
        // The tab view is detached before clearPrivateData runs, which still reads the current
        // tab's WebView; the tab list is only cleared after that.
        this.mBrowserFrame.setBackgroundColor(this.toolbarColor);
        removeFromParent(this.tabView);
        clearPrivateData();
        // The count is taken before clear() empties the list. Each removal is reported at index 0
        // because the rows shift up; with 3 tabs, onTabRemoved(0) is called 3 times.
        int tabCount = this.tabManager.size();
        this.tabManager.clear();
        this.tabView = null;
        for (int i = 0; i < tabCount; i++) {
            this.bottomTabsFragment.onTabRemoved(0);
        }
        clearAllState();
        finish();
    }

    public final void clearAllState() {
        try {
            // Finishes the download list screen if one is open.
            if (DownloadVideosActivity.instance != null) {
                DownloadVideosActivity.instance.finish();
            }
            DownloadManager downloadManager = DownloadManager.getInstance();
            // Empties the found-video list and posts a DownloadEvent with count 0 and an empty
            // URL, so the download icon goes back to its idle image.
            if (downloadManager.downloads != null) {
                downloadManager.downloads.clear();
                EventBus.getDefault().post(new DownloadEvent(0, ""));
            }
            DownloadQueue.getInstance().clear();
            // Each of the four ad holders goes through the same steps: detach from its view
            // (ReceiverManager cancels instead), destroy both ads, drop both listeners, and set
            // its static instance to null.
            CompletedAdCache.getInstance().removeFromParent();
            CompletedAdCache completedAdCache = CompletedAdCache.getInstance();
            if (completedAdCache.primaryAd != null) {
                completedAdCache.primaryAd.destroy(this);
                completedAdCache.primaryAd = null;
            }
            if (completedAdCache.secondaryAd != null) {
                completedAdCache.secondaryAd.destroy(this);
                completedAdCache.secondaryAd = null;
            }
            completedAdCache.primaryListener = null;
            completedAdCache.secondaryListener = null;
            CompletedAdCache.instance = null;
            AdConfig.getInstance().removeFromParent();
            AdConfig adConfig = AdConfig.getInstance();
            if (adConfig.primaryAd != null) {
                adConfig.primaryAd.destroy(this);
                adConfig.primaryAd = null;
            }
            if (adConfig.secondaryAd != null) {
                adConfig.secondaryAd.destroy(this);
                adConfig.secondaryAd = null;
            }
            adConfig.primaryListener = null;
            adConfig.secondaryListener = null;
            AdConfig.instance = null;
            DrawerAdCache.getInstance().removeFromParent();
            DrawerAdCache drawerAdCache = DrawerAdCache.getInstance();
            if (drawerAdCache.primaryAd != null) {
                drawerAdCache.primaryAd.destroy(this);
                drawerAdCache.primaryAd = null;
            }
            if (drawerAdCache.secondaryAd != null) {
                drawerAdCache.secondaryAd.destroy(this);
                drawerAdCache.secondaryAd = null;
            }
            drawerAdCache.primaryListener = null;
            drawerAdCache.secondaryListener = null;
            DrawerAdCache.instance = null;
            ReceiverManager.getInstance().cancel();
            ReceiverManager receiverManager = ReceiverManager.getInstance();
            if (receiverManager.primaryAd != null) {
                receiverManager.primaryAd.destroy(this);
                receiverManager.primaryAd = null;
            }
            if (receiverManager.secondaryAd != null) {
                receiverManager.secondaryAd.destroy(this);
                receiverManager.secondaryAd = null;
            }
            receiverManager.primaryListener = null;
            receiverManager.secondaryListener = null;
            ReceiverManager.instance = null;
            // Empties the "error_msg" preferences. An exception anywhere above is logged and skips
            // the remaining steps.
            getSharedPreferences("error_msg", 0).edit().clear().commit();
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(this, "aaj e " + e.toString());
        }
    }

    @Override
    public synchronized void onBackPressed() {
        // The settings menu closes first and uses up the back press.
        if (settingsPopup != null && settingsPopup.isShowing()) {
            dismissSettingsPopup();
            return;
        }
        BrowserTab tab = this.tabManager.getCurrentTab();
        // Checks run in order: open drawer, focused search field, dialog on a bundled page,
        // history, fullscreen video, then closing the tab. Example: a tab with history and no
        // dialog goes back one page; a tab without history and no fullscreen video is closed.
        if (this.mDrawerLayout.isDrawerOpen(this.mDrawerRight)) {
            this.bookmarksFragment.onFinish();
        } else if (tab != null) {
            boolean dialogClosed = false;
            // Back only takes focus away from the search field and keeps the current page.
            if (this.searchView.hasFocus()) {
                tab.requestFocus();
                return;
            } else if (tab.dialogShown && tab.webView != null && tab.webView.getUrl() != null && tab.webView.getUrl().contains("file:///android_asset/web/")) {
                dialogClosed = true;
                if (tab.webView != null) {
                    tab.webView.loadUrl("javascript:closeDialog()");
                }
                tab.dialogShown = false;
            }
            if (!dialogClosed) {
                if (tab.canGoBack()) {
                    // A tab that is not shown, as after onShowCustomView hides it for a video,
                    // leaves fullscreen instead of going back in history.
                    if (!tab.isShown()) {
                        exitFullscreen();
                    } else {
                        tab.goBack();
                    }
                } else if (this.customView == null && this.customViewCallback == null) {
                    this.tabController.closeTab(this.tabManager.indexOf(tab));
                } else {
                    exitFullscreen();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applies the stored full-screen state again when focus returns.
        if (hasFocus) {
            applySystemUi(this.fullscreenActive, this.systemUiHidden);
        }
    }

    /**
     * hideSystemBars counts only in fullscreen. Both are stored for onWindowFocusChanged.
     */
    private void applySystemUi(boolean fullscreen, boolean hideSystemBars) {
        this.fullscreenActive = fullscreen;
        this.systemUiHidden = hideSystemBars;
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Called with (true, true) while a fullscreen video plays, and with the full-screen
        // setting and false from onResume and exitFullscreen.
        if (fullscreen) {
            if (hideSystemBars) {
                decorView.setSystemUiVisibility(5894);
            } else {
                decorView.setSystemUiVisibility(0);
            }
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }
        // Leaving full screen clears the window flag before the system UI flags are set again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From API 24 the light status bar flag is set; on older levels all flags are
        // cleared.
        if (Build.VERSION.SDK_INT >= 24) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Fields used below were never set when the WebView check failed.
        if (this.webViewUnavailable)
            return;
        TabList tabManager = this.tabManager;
        BrowserTab currentTab = tabManager.getCurrentTab();
        if (currentTab != null) {
            currentTab.pauseTimers();
        }
        for (BrowserTab browserTab : tabManager.tabs) {
            if (browserTab != null) {
                browserTab.onPause();
            }
        }
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; that case is only logged.
            this.getApplication().unregisterReceiver(this.connectivityReceiver);
        } catch (IllegalArgumentException e2) {
            CrashLogger.logException(this, "aaj f " + e2.toString());
        }
        try {
            // Open download sheets are dismissed and their references dropped through
            // RefreshDownloadsEvent, so nothing points at their views after the pause.
            if (!(this.downloadSheet == null || !this.downloadSheet.isShowing())) {
                this.downloadSheet.dismiss(true);
                EventBus.getDefault().post(new RefreshDownloadsEvent());
            }
            if (!(this.downloadSheetSecondary == null || !this.downloadSheetSecondary.isShowing())) {
                this.downloadSheetSecondary.dismiss(true);
                EventBus.getDefault().post(new RefreshDownloadsEvent());
            }
        } catch (Exception | Error e3) {
            e3.printStackTrace();
            CrashLogger.logException(this, "aaj g " + e3.toString());
        }
        DrawerAdCache.getInstance();
        ReceiverManager.getInstance();
    }

    final void saveTabsState() {
        if (this.webViewUnavailable)
            return;
        // Saves only when tab restoring is enabled.
        if (this.settings.getRestoreTabsEnabled()) {
            TabList tabManager = this.tabManager;
            Bundle bundle = new Bundle(ClassLoader.getSystemClassLoader());
            for (int i = 0; i < tabManager.tabs.size(); i++) {
                BrowserTab browserTab = tabManager.tabs.get(i);
                // Tabs with an empty URL or a URL on the excluded host are skipped. Keys use the
                // list index, so skipped tabs leave gaps: with tabs 0 and 2 saved, the keys are
                // "WEBVIEW_0" and "WEBVIEW_2".
                if (!TextUtils.isEmpty(browserTab.getUrl()) && !browserTab.getUrl().contains("gigya.com")) {
                    Bundle bundle2 = new Bundle(ClassLoader.getSystemClassLoader());
                    // Ordinary pages store the full WebView state; special pages store only their
                    // URL under "URL_KEY"; tabs without a WebView are left out.
                    if (browserTab.getWebView() != null && !UrlUtil.isSpecialUrl(browserTab.getUrl())) {
                        browserTab.getWebView().saveState(bundle2);
                        bundle.putBundle("WEBVIEW_" + i, bundle2);
                    } else if (browserTab.getWebView() != null) {
                        bundle2.putString("URL_KEY", browserTab.getUrl());
                        bundle.putBundle("WEBVIEW_" + i, bundle2);
                    }
                }
            }
            Application application = tabManager.application;
            // Writes the bundle to "SAVED_TABS.parcel" on the io thread, the same file exitApp
            // deletes.
            Schedulers.ioThread().execute(new BundleWriter(application, "SAVED_TABS.parcel", bundle));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.webViewUnavailable)
            return;
        ServiceConnector serviceConnector = this.bootstrapper.i2pRouter;
        // Unbinds only when bound, then resets the connection state so onStart can bind again.
        if (serviceConnector.bound) {
            serviceConnector.context.unbindService(serviceConnector.connection);
        }
        serviceConnector.bound = false;
        serviceConnector.callback = null;
        // Marks the I2P router as not ready until a new binding reports back.
        TorProxyManager.i2pRouterReady = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webViewUnavailable)
            return;
        // Stops events and pending main-handler posts from reaching the destroyed activity, then
        // detaches the controller from the tab list.
        EventBus.getDefault().unregister(this);
        MainHandler.handler.removeCallbacksAndMessages(null);
        TabController tabController = this.tabController;
        tabController.showTab(null);
        tabController.tabManager.listener = null;
        tabController.tabManager.pendingCallbacks.clear();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (webViewUnavailable)
            return;
        TorProxyManager torProxyManager = this.bootstrapper;
        // Binds to the I2P router when I2P is the chosen proxy
        if (torProxyManager.settings.getProxyMode() == 2) {
            ServiceConnector serviceConnector = torProxyManager.i2pRouter;
            serviceConnector.callback = new unnamed.I2pRouterReadyCallback(torProxyManager, this);
            Intent intent = new Intent("net.i2p.android.router.service.IRouterState");
            // The router package is looked up in a fixed order, the first installed one winning;
            // when none is installed, no bind is tried and the callback stays set.
            if (serviceConnector.isAppInstalled("net.i2p.android")) {
                intent.setClassName("net.i2p.android", "net.i2p.android.router.service.RouterService");
            } else if (serviceConnector.isAppInstalled("net.i2p.android.donate")) {
                intent.setClassName("net.i2p.android.donate", "net.i2p.android.router.service.RouterService");
            } else if (serviceConnector.isAppInstalled("net.i2p.android.legacy")) {
                intent.setClassName("net.i2p.android.legacy", "net.i2p.android.router.service.RouterService");
            } else {
                intent = null;
            }
            if (intent != null) {
                intent.toString();
                try {
                    // bound keeps bindService's result, so onStop unbinds only after a successful
                    // bind; a SecurityException leaves bound false and the service null.
                    serviceConnector.bound = serviceConnector.context.bindService(intent, serviceConnector.connection, 1);
                } catch (SecurityException e2) {
                    serviceConnector.service = null;
                    serviceConnector.bound = false;
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Drops all tabs when state is restored.
        this.tabManager.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.webViewUnavailable)
            return;
        // Reloads the suggestion type and the suggestions, since settings may have changed while
        // paused.
        if (this.suggestionAdapter != null) {
            SuggestionAdapter suggestionAdapter = this.suggestionAdapter;
            suggestionAdapter.refreshSuggestionType();
            suggestionAdapter.loadSuggestions();
        }
        TabList tabManager = this.tabManager;
        BrowserTab currentTab = tabManager.getCurrentTab();
        if (currentTab != null) {
            currentTab.resumeTimers();
        }
        // Each tab is resumed and reapplies the current preferences, so settings changed on
        // another screen take effect here.
        for (final BrowserTab browserTab : tabManager.tabs) {
            if (browserTab != null) {
                browserTab.onResume();
                browserTab.initializePreferences(this);
            }
        }
        // The bookmark icons and icon color are rebuilt for the current theme or incognito mode
        // while the fragment has a host.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_BOOKMARK_FRAGMENT");
        if (fragment instanceof BookmarksFragment) {
            BookmarksFragment bookmarksFragment2 = (BookmarksFragment) fragment;
            FragmentActivity host = bookmarksFragment2.getActivity();
            if (host != null) {
                boolean z = bookmarksFragment2.preferences.getThemeMode() != 0 || bookmarksFragment2.incognito;
                bookmarksFragment2.webpageIcon = BitmapLoader.getThemedBitmap(host, R.drawable.ez, z);
                bookmarksFragment2.folderIcon = BitmapLoader.getThemedBitmap(host, R.drawable.dm, z);
                bookmarksFragment2.iconColor = z ? BitmapLoader.getDarkIconColor(host) : BitmapLoader.getLightIconColor(host);
            }
        }
        // Applies the full-screen setting with the system bars left visible.
        applySystemUi(HomeActivity.this.settings.getFullScreenEnabled(), false);
        switch (HomeActivity.this.settings.getSearchEngine()) {
            case 0:
                searchUrl = HomeActivity.this.settings.getSearchUrl();
                if (!searchUrl.startsWith("http://") && !searchUrl.startsWith("https://")) {
                    searchUrl = "https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8&q=";
                }
                break;
            case 1:
                searchUrl = "https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8&q=";
                break;
            case 2:
                searchUrl = "https://www.bing.com/search?q=";
                break;
            case 3:
                searchUrl = "https://search.yahoo.com/search?p=";
                break;
            case 4:
                searchUrl = "https://duckduckgo.com/?t=lightning&q=";
                break;
            case 5:
                searchUrl = "https://www.baidu.com/s?wd=";
                break;
            case 6:
                searchUrl = "https://yandex.ru/yandsearch?lr=21411&text=";
                break;
            default:
                searchUrl = HomeActivity.this.settings.getSearchUrl();
                if (!searchUrl.startsWith("http://") && !searchUrl.startsWith("https://")) {
                    searchUrl = "https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8&q=";
                }
                break;
        }
        // createTabLoader comes from the concrete subclass; its work runs on the computation
        // scheduler.
        Loader loader = createTabLoader();
        loader.subscribeOn = Schedulers.computation();
        loader.start();
        final TorProxyManager torProxyManager = this.bootstrapper;
        // With a proxy enabled the bootstrapper starts it; otherwise every proxy property and the
        // WebView proxy are cleared.
        if (torProxyManager.settings.getUseProxy()) {
            torProxyManager.startProxy(this);
        } else {
            // Removes any proxy set for the whole process and the WebView
            try {
                final String name = VDApplication.class.getName();
                final Context applicationContext = getApplicationContext();
                System.setProperty("proxyHost", "");
                System.setProperty("proxyPort", "");
                System.setProperty("http.proxyHost", "");
                System.setProperty("http.proxyPort", "");
                System.setProperty("https.proxyHost", "");
                System.setProperty("https.proxyPort", "");
                System.setProperty("socks.proxyHost", "");
                System.setProperty("socks.proxyPort", Integer.toString(9050));
                System.setProperty("socksProxyHost", "");
                System.setProperty("socksProxyPort", Integer.toString(9050));
                // Below API level 19 the WebView proxy is reached by reflection on framework
                // internals, with one path below level 14 and another from 14 to 18; from level 19
                // ProxyHelper is called with a null host and port 0.
                if (Build.VERSION.SDK_INT < 14) {
                    Class<?> cls = Class.forName("android.webkit.Network");
                    Object obj = null;
                    if (cls != null) {
                        Object[] objArr = {applicationContext};
                        Class[] clsArr = {Context.class};
                        Class<?> cls2 = cls;
                        Object invoke = (cls2 instanceof Class ? (Class) cls2 : cls2.getClass()).getMethod("getInstance", clsArr).invoke(cls, objArr);
                        if (invoke != null) {
                            Field declaredField = invoke.getClass().getDeclaredField("mRequestQueue");
                            declaredField.setAccessible(true);
                            obj = declaredField.get(invoke);
                        }
                    }
                    if (obj != null) {
                        Field declaredField2 = obj.getClass().getDeclaredField("mProxyHost");
                        declaredField2.setAccessible(true);
                        declaredField2.set(obj, null);
                    }
                } else if (Build.VERSION.SDK_INT < 19) {
                    try {
                        Class<?> cls3 = Class.forName("android.webkit.WebViewCore");
                        Class<?> cls4 = Class.forName("android.net.ProxyProperties");
                        if (!(cls3 == null || cls4 == null)) {
                            Method declaredMethod = cls3.getDeclaredMethod("sendStaticMessage", new Class[]{Integer.TYPE, Object.class});
                            if (declaredMethod != null) {
                                declaredMethod.setAccessible(true);
                                declaredMethod.invoke(null, new Object[]{Integer.valueOf(193), null});
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ProxySettings", "Exception setting WebKit proxy through android.net.ProxyProperties: " + e.toString());
                        throw e;
                    } catch (Error e2) {
                        Log.e("ProxySettings", "Exception setting WebKit proxy through android.webkit.Network: " + e2.toString());
                        throw e2;
                    }
                } else {
                    ProxyHelper.setProxy(name, applicationContext, null, 0);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            // Clearing the proxy also resets the recorded I2P choice; an exception above is only
            // printed, so this line still runs.
            TorProxyManager.i2pProxyChosen = false;
        }
        getDelegate().invalidateOptionsMenu();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getApplication().registerReceiver(connectivityReceiver, intentFilter);
        // Moves the toolbar into mBrowserFrame if it sits elsewhere; appended last, it draws above
        // the tab view that setTabView puts at index 0.
        if (mToolbarLayout.getParent() != mBrowserFrame) {
            if (mToolbarLayout.getParent() != null) {
                ((ViewGroup) mToolbarLayout.getParent()).removeView(mToolbarLayout);
            }
            mBrowserFrame.addView(mToolbarLayout);
            mBrowserFrame.requestLayout();
        }
        refreshDownloadIndicator();
        // A two-stage prompt state: stage 0 advances once the counter is above 0, stage 1 once it
        // is above 1, and each advance resets the counter. Example: stage 0 with counter 1 becomes
        // stage 1 with counter 0. Nothing changes once stage 2 is reached.
        if (SettingsStore.getInstance(this).promptStage < 2) {
            new Statistics();
            int promptCounter = SettingsStore.getInstance(this).promptCounter;
            int promptStage = SettingsStore.getInstance(this).promptStage;
            if (promptStage == 0 && promptCounter > 0 || promptStage == 1 && promptCounter > 1) {
                SettingsStore.getInstance(this).promptCounter = 0;
                SettingsStore.getInstance(this).promptStage = promptStage + 1;
                SettingsStore.getInstance(this).save(this);
            }
        }
        DrawerAdCache.getInstance();
        ReceiverManager.getInstance();
    }

    public final void performSearch(String pattern) {
        ContentAnalytics.logContentSelect(this, "SearchText", "Text=" + pattern);
        BrowserTab tab = this.tabManager.getCurrentTab();
        // Blank or whitespace-only text is ignored; otherwise the trimmed text is formatted into
        // the search prefix. Example: "  cats " becomes "cats". Nothing loads without a current
        // tab.
        if (!pattern.trim().isEmpty()) {
            String searchFormat = searchUrl + "%s";
            pattern = pattern.trim();
            if (tab != null) {
                tab.stopLoading();
                this.tabController.loadUrl(UrlUtil.formatQuery(pattern, searchFormat));
            }
        }
    }

    final void createTabLoaderImpl() {
        // Loads a URL on the io thread and opens it in the current tab on the main thread;
        // startVoiceSearch is the only caller here.
        Task task = new TabsLoader().load();
        task.subscribeOn = Schedulers.ioThread();
        task.observeOn = Schedulers.mainThread();
        task.subscribe(new ResultCallback() {
            @Override
            public final void onResult(Object value) {
                String str = (String) value;
                Preconditions2.requireNonNull(str);
                BrowserTab tab = HomeActivity.this.tabManager.getCurrentTab();
                if (tab != null) {
                    tab.loadUrl(str);
                }
            }
        });
    }

    private void updateSearchIcon(boolean toggle) {
        // While the field has focus it keeps the focus icon, so progress updates do not replace
        // it.
        if (!this.searchView.hasFocus()) {
            this.currentIcon = toggle ? this.defaultIcon : this.searchIcon;
            this.searchView.setCompoundDrawables(null, null, this.currentIcon, null);
        }
    }

    final void closeDrawerThen() {
        final Runnable onClosed = null;
        this.mDrawerLayout.isDrawerOpen(this.mDrawerRight);
        this.mDrawerLayout.closeDrawers();
        // The listener removes itself on the first close, so repeated calls do not pile up
        // listeners on the drawer layout.
        this.mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public final void onDrawerClosed(View drawerView) {
                if (onClosed != null) {
                    onClosed.run();
                }
                HomeActivity.this.mDrawerLayout.removeDrawerListener(this);
            }
        });
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // On API levels below 21 the single-Uri callback gets the picked Uri when the result code
        // is -1 and data exists, and null otherwise; it is then cleared.
        if (AndroidVersion.sdkInt < 21 && i == 1) {
            if (this.fileUploadCallback == null) {
                return;
            }
            Uri uri = null;
            if (!(intent == null || i2 != -1)) {
                uri = intent.getData();
            }
            this.fileUploadCallback.onReceiveValue(uri);
            this.fileUploadCallback = null;
        }
        // Results for other request codes, or with no pending multi-file callback, go to the base
        // class.
        if (i != 1 || this.fileUploadCallbacks == null) {
            super.onActivityResult(i, i2, intent);
            return;
        }
        Uri[] uriArr = null;
        // On result code -1 without data, the camera photo path is returned; with data, its data
        // string is returned; any other result gives null.
        if (i2 == -1) {
            if (intent == null) {
                if (this.cameraImagePath != null) {
                    uriArr = new Uri[]{Uri.parse(this.cameraImagePath)};
                }
            } else {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    uriArr = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        this.fileUploadCallbacks.onReceiveValue(uriArr);
        this.fileUploadCallbacks = null;
    }

    @Override
    public final void openFileChooser(ValueCallback<Uri[]> valueCallback) {
        // A pending earlier request is answered with null first, so the page is not left waiting
        // on it.
        if (this.fileUploadCallbacks != null) {
            this.fileUploadCallbacks.onReceiveValue(null);
        }
        this.fileUploadCallbacks = valueCallback;
        // The camera is offered only when an app can handle the capture intent and the temp file
        // "JPEG_<time>_.jpg" could be created in the public Pictures folder; otherwise only the
        // content picker is offered.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file = null;
            try {
                file = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
                intent.putExtra("PhotoPath", this.cameraImagePath);
            } catch (IOException e) {
                CrashLogger.logException(this, "aaj i " + e.toString());
            }
            // The photo path is stored with a "file:" prefix so onActivityResult can parse it into
            // a Uri, while the camera gets a content Uri for the same file.
            if (file != null) {
                this.cameraImagePath = "file:" + file.getAbsolutePath();
                intent.putExtra("output", DownloadFactory.getUriForFile(this, file));
            } else {
                intent = null;
            }
        }
        Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
        intent2.addCategory("android.intent.category.OPENABLE");
        intent2.setType("*/*");
        // The chooser lists any openable file type and puts the camera first; request code 1
        // matches the check in onActivityResult.
        Intent[] intentArr = intent != null ? new Intent[]{intent} : new Intent[0];
        Intent intent3 = new Intent("android.intent.action.CHOOSER");
        intent3.putExtra("android.intent.extra.INTENT", intent2);
        intent3.putExtra("android.intent.extra.TITLE", "Image Chooser");
        intent3.putExtra("android.intent.extra.INITIAL_INTENTS", intentArr);
        startActivityForResult(intent3, 1);
    }

    @Override
    public final synchronized void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Passes the current requested orientation, so a video started this way keeps the screen's
        // orientation.
        onShowCustomView(view, callback, savedOrientation = getRequestedOrientation());
    }

    @Override
    public final synchronized void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, int orientation) {
        BrowserTab currentTab = this.tabManager.getCurrentTab();
        // Only one custom view at a time: a second one, or a null view, is refused and its
        // callback told at once that it is hidden.
        if (view != null && this.customView == null) {
            try {
                view.setKeepScreenOn(true);
            } catch (SecurityException e2) {
                CrashLogger.logException(this, "aaj k " + e2.toString());
            }
            this.savedOrientation = getRequestedOrientation();
            this.customViewCallback = callback;
            this.customView = view;
            setRequestedOrientation(orientation);
            // A black container filling the decor view holds the video above everything else,
            // including the toolbar.
            FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView();
            this.fullscreenContainer = new FrameLayout(this);
            this.fullscreenContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
            frameLayout.addView(this.fullscreenContainer, fullscreenParams);
            this.fullscreenContainer.addView(this.customView, fullscreenParams);
            frameLayout.requestLayout();
            // Hides the system bars and hides the tab (visibility 4), which makes onBackPressed
            // call exitFullscreen instead of going back.
            applySystemUi(true, true);
            if (currentTab != null) {
                currentTab.setVisibility(4);
            }
        } else if (callback != null) {
            try {
                callback.onCustomViewHidden();
            } catch (Exception e3) {
                CrashLogger.logException(this, "aaj j " + e3.toString());
            }
        }
    }

    @Override
    public final void toggleRightDrawer() {
        this.mDrawerLayout.closeDrawer(this.mDrawerRight);
    }

    @Override
    public final void exitFullscreen() {
        BrowserTab currentTab = this.tabManager.getCurrentTab();
        // If the fullscreen state is incomplete, only a pending callback is told the view is
        // hidden and cleared; the views and orientation stay as they are.
        if (this.customView == null || this.customViewCallback == null || currentTab == null) {
            if (this.customViewCallback != null) {
                try {
                    this.customViewCallback.onCustomViewHidden();
                } catch (Exception e4) {
                    CrashLogger.logException(this, "aaj l " + e4.toString());
                }
                this.customViewCallback = null;
            }
            return;
        }
        // Shows the tab again (visibility 0) and lets the screen turn off again.
        currentTab.setVisibility(0);
        try {
            this.customView.setKeepScreenOn(false);
        } catch (SecurityException e5) {
            CrashLogger.logException(this, "aaj m " + e5.toString());
        }
        applySystemUi(this.settings.getFullScreenEnabled(), false);
        if (this.fullscreenContainer != null) {
            ViewGroup viewGroup = (ViewGroup) this.fullscreenContainer.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this.fullscreenContainer);
            }
            this.fullscreenContainer.removeAllViews();
        }
        this.fullscreenContainer = null;
        this.customView = null;
        if (this.customViewCallback != null) {
            try {
                this.customViewCallback.onCustomViewHidden();
            } catch (Exception e6) {
                CrashLogger.logException(this, "aaj n " + e6.toString());
            }
        }
        this.customViewCallback = null;
        // Restores the orientation saved when the video started.
        setRequestedOrientation(this.savedOrientation);
    }

    // Opens a new tab and hands its WebView to the window request
    @Override
    public final synchronized void onCreateWindow(Message message) {
        if (message == null) {
            return;
        }
        if (newTab("", true)) {
            // The new tab is taken as the last one in the list. The window request is answered
            // only when that tab has a WebView; otherwise the message is never sent.
            BrowserTab tab = this.tabManager.getTabAt(this.tabManager.size() - 1);
            if (tab != null) {
                WebView webView = tab.getWebView();
                if (webView != null) {
                    ((WebView.WebViewTransport) message.obj).setWebView(webView);
                    message.sendToTarget();
                }
            }
        }
    }

    @Override
    public final void onCloseWindow(BrowserTab tab) {
        this.tabController.closeTab(this.tabManager.indexOf(tab));
    }

    @Override
    public final void hideToolbar() {
        if (this.mToolbarLayout != null && this.mBrowserFrame != null) {
            final int height = this.mToolbarLayout.getHeight();
            // Animates only if the toolbar is not already moved up.
            if (this.mToolbarLayout.getTranslationY() > -0.01f) {
                Animation animation = new Animation() {
                    @Override
                    protected final void applyTransformation(float f, Transformation transformation) {
                        // Over 250 ms the toolbar moves from 0 to -height while the page offset
                        // falls from height to 0. Example: height 168px at the halfway point gives
                        // toolbar -84 and page offset 84.
                        float f2 = f * ((float) height);
                        HomeActivity.this.mToolbarLayout.setTranslationY(-f2);
                        HomeActivity.this.setBrowserTranslation(((float) height) - f2);
                    }
                };
                animation.setDuration(250);
                animation.setInterpolator(new FastOutSlowInCompat());
                this.mBrowserFrame.startAnimation(animation);
            }
        }
    }

    @Override
    public final void showToolbar() {
        this.mToolbarLayout.setVisibility(View.VISIBLE);
        setBrowserTranslation((float) this.mToolbarLayout.getHeight());
        if (this.mToolbarLayout != null) {
            int height = this.mToolbarLayout.getHeight();
            // A toolbar that has not been laid out reports height 0, so it is measured to get a
            // usable height.
            if (height == 0) {
                this.mToolbarLayout.measure(0, 0);
                height = this.mToolbarLayout.getMeasuredHeight();
            }
            // Animates back only when the toolbar is fully hidden; the reverse of hideToolbar,
            // page offset going from 0 to height.
            if (this.mToolbarLayout.getTranslationY() < -(height - 0.01f)) {
                final int i = height;
                Animation animation = new Animation() {
                    @Override
                    protected final void applyTransformation(float f, Transformation transformation) {
                        float f2 = f * ((float) i);
                        HomeActivity.this.mToolbarLayout.setTranslationY(f2 - ((float) i));
                        HomeActivity.this.setBrowserTranslation(f2);
                    }
                };
                animation.setDuration(250);
                animation.setInterpolator(new FastOutSlowInCompat());
                this.mBrowserFrame.startAnimation(animation);
            }
        }
    }

    @Override
    public final void refreshBookmarks() {
        BrowserTab currentTab = this.tabManager.getCurrentTab();
        // Only the bundled bookmarks page is reloaded; the drawer's fragment is refreshed whenever
        // a tab exists.
        if (currentTab != null && currentTab.getUrl().startsWith("file://") && currentTab.getUrl().endsWith("bookmarks.html")) {
            currentTab.reloadBookmarksPage();
        }
        if (currentTab != null) {
            this.bookmarksFragment.onStart();
        }
    }

    @Override
    public final void refreshDownloads() {
        BrowserTab currentTab = this.tabManager.getCurrentTab();
        // On the bundled downloads page the download list loads on the io thread and is passed to
        // the page on the main thread.
        if (currentTab != null && currentTab.getUrl().startsWith("file://") && currentTab.getUrl().endsWith("downloads.html")) {
            Task task = new DownloadsLoader().load();
            task.subscribeOn = Schedulers.ioThread();
            task.observeOn = Schedulers.mainThread();
            task.subscribe(new BrowserTab.DownloadsPageCallback(currentTab));
        }
        if (currentTab != null) {
            this.bookmarksFragment.onStart();
        }
    }

    @Override
    public final void onBookmarkAdded(MediaItem mediaItem) {
        // The fragment gets the new bookmark first, then open bookmark views are refreshed.
        this.bookmarksFragment.onResult(mediaItem);
        refreshBookmarks();
    }

    @Override
    public final void handleMenuAction(int i, String str) {
        this.mDrawerLayout.closeDrawers();
        // The action number is turned into a case through MenuActionSwitchMap (i - 1 indexes its
        // table): case 1 opens the URL in a shown tab, case 2 in a background tab, and other cases
        // only close the drawers.
        switch (MenuActionSwitchMap.ordinalMap[i - 1]) {
            case 1:
                newTab(str, true);
                return;
            case 2:
                newTab(str, false);
                break;
            default:
                break;
        }
    }

    public final void dismissSettingsPopup() {
        try {
            // The popup reference is kept after dismissing.
            if (this.settingsPopup != null) {
                this.settingsPopup.dismiss();
            }
        } catch (Exception e) {
            CrashLogger.logException(this, "aaj p " + e.toString());
        }
    }

    static void openBottomSheet(HomeActivity activity, int layoutRes, int sheetType) {
        activity.showBottomSheet(layoutRes, sheetType);
    }

    private void showBottomSheet(int layoutRes, final int sheetType) {
        final BottomSheetFragment sheet = BottomSheetFragment.newInstance(getSupportFragmentManager());
        // Type 0 is kept in downloadSheet, every other type in downloadSheetSecondary; the setup
        // below runs once the sheet's content view exists.
        if (sheetType == 0) {
            this.downloadSheet = sheet;
        } else {
            this.downloadSheetSecondary = sheet;
        }
        sheet.layoutRes = layoutRes;
        sheet.dimAmount = 0.4f;
        sheet.contentViewListener = new BottomSheetFragment.ContentViewListener() {
            @Override
            public final void onContentView(View view) {
                // Type 0 fills the ad sheet, 1 the single-video sheet, 2 the video list sheet;
                // other types get no setup.
                switch (sheetType) {
                    case 0:
                        HomeActivity.setupAdSheet(HomeActivity.this, view, sheet);
                        return;
                    case 1:
                        HomeActivity.setupSingleVideoSheet(HomeActivity.this, view, sheet);
                        return;
                    case 2:
                        HomeActivity.setupVideoListSheet(HomeActivity.this, view, sheet);
                        break;
                    default:
                        break;
                }
            }
        };
        try {
            sheet.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(this, "aaj o " + e.toString());
        }
    }

    /**
     * Returns "" when there is no tab list or no current tab, so callers can use equals or isEmpty
     * without a null check on those cases.
     */
    final String getCurrentUrl() {
        if (this.tabManager == null) {
            return "";
        }
        if (this.tabManager.getCurrentTab() == null) {
            return "";
        }
        return this.tabManager.getCurrentTab().getUrl();
    }

    public final void downloadFiles(int downloadOption, ArrayList<ModelVideo> urlData, BottomSheetFragment sheet) {
        ContentAnalytics.logContentSelect(this, "DownloadDraw", "Files Click Download");
        if (urlData == null) {
            return;
        }
        // Option 1 starts only the first video not yet marked hidden, then marks it. Example: for
        // [hidden, open, open] only index 1 starts.
        if (downloadOption == 1) {
            // Downloads only the first video that is not downloaded yet
            for (int i2 = 0; i2 < urlData.size(); i2++) {
                ModelVideo videoItem = urlData.get(i2);
                if (!videoItem.hidden) {
                    DownloadFactory.start(this, videoItem);
                    videoItem.hidden = true;
                    if (DownloadFactory.shouldShowTip(this)) {
                        Snackbars.make(this, getString(R.string.d9), getResources().getColor(R.color.ef)).show();
                    }
                    break;
                }
            }
        } else {
            // Any other option starts every video that is completed and not hidden, then marks
            // them all hidden so a second tap does not start them again.
            ArrayList<ModelVideo> arrayList = new ArrayList<>();
            for (int i = 0; i < urlData.size(); i++) {
                ModelVideo modelVideo = urlData.get(i);
                if (modelVideo.completed && !modelVideo.hidden) {
                    arrayList.add(modelVideo);
                    DownloadFactory.start(this, modelVideo);
                }
            }
            // When nothing qualified, a long toast is shown and no video is marked.
            if (arrayList.size() == 0) {
                Toast.makeText(this, getString(R.string.ek), 1).show();
            } else {
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    arrayList.get(i3).hidden = true;
                }
                if (DownloadFactory.shouldShowTip(this)) {
                    Snackbars.make(this, getString(R.string.d9), getResources().getColor(R.color.ef)).show();
                }
            }
        }
        // The sheet closes and the sheet references are dropped on every path once urlData is
        // non-null.
        if (sheet != null && sheet.isShowing()) {
            sheet.dismiss(true);
        }
        EventBus.getDefault().post(new RefreshDownloadsEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadStateEvent event) {
        // Only events for the page now shown matter; state 0 and unknown states do nothing.
        if (event.url.equals(getCurrentUrl())) {
            switch (event.state) {
                case 0:
                    return;
                case 1:
                    // State 1 dismisses the ad sheet; if it is still held, no longer showing, and
                    // the page has at least one found video, the single-video sheet opens. The ad
                    // sheet reference is then dropped.
                    if (this.downloadSheet != null) {
                        this.downloadSheet.dismiss(false);
                    }
                    if (!(this.downloadSheet == null || this.downloadSheet.isShowing() || DownloadManager.getInstance().countDownloads(getCurrentUrl()) <= 0)) {
                        showBottomSheet(R.layout.bz, 1);
                    }
                    this.downloadSheet = null;
                    return;
                case 2:
                    // State 2 shows a long toast only while the ad sheet is visible, then
                    // dismisses it.
                    if (this.downloadSheet != null && this.downloadSheet.isShowing()) {
                        Toast.makeText(this, getString(R.string.f4), 1).show();
                    }
                    if (this.downloadSheet != null) {
                        this.downloadSheet.dismiss(false);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkStateEvent event) {
        // Only while a video sheet is open; the icon shows whether the connection is Wi-Fi.
        if (this.themeIcon != null) {
            this.themeIcon.setImageResource(NetworkUtils.isWifiConnected(this) ? R.drawable.f0 : R.drawable.f1);
        }
    }

    /**
     * The active image appears only for events about the current page with a non-zero count.
     * animate 1 also shakes the icon for 1000 ms and shows an interstitial ad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent downloadEvent) {
        if (this.downloadIcon != null) {
            if (TextUtils.isEmpty(getCurrentUrl()) || TextUtils.isEmpty(downloadEvent.url) || !downloadEvent.url.equals(getCurrentUrl())) {
                this.downloadIcon.setImageResource(R.drawable.df);
            } else {
                if (downloadEvent.count == 0) {
                    this.downloadIcon.setImageResource(R.drawable.df);
                } else {
                    this.downloadIcon.setImageResource(R.drawable.dg);
                    if (downloadEvent.animate == 1) {
                        this.downloadIconAnimator.start();
                        this.downloadIconAnimator.setDuration(1000);
                        DrawerAdCache.getInstance().showInterstitial(this);
                    }
                }
                if (!(downloadEvent.count == 0 || this.downloadListAdapter == null)) {
                    this.downloadListAdapter.notifyDataSetChanged();
                }
                if (!(downloadEvent.count == 0 || this.fileListAdapter == null)) {
                    this.fileListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshDownloadsEvent event) {
        // Drops every reference into the current sheet, so later events do not update views of a
        // dismissed sheet.
        this.downloadListAdapter = null;
        this.fileListAdapter = null;
        this.sheetListLayout = null;
        this.themeIcon = null;
        this.downloadSheet = null;
        this.downloadSheetSecondary = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenBrowserEvent event) {
        // Wipes the tabs and state here, then starts BrowserActivity.
        exitHomePage();
        startActivity(new Intent(this, BrowserActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Type 2 puts the drawer ad into the open sheet; type 3 shows the home ad only while the
        // current tab's home view is visible; other types do nothing.
        if (event.type == 2 && this.sheetListLayout != null) {
            DrawerAdCache.getInstance().showIn(this, this.sheetListLayout);
        } else if (event.type == 3) {
            BrowserTab currentTab = this.tabManager.getCurrentTab();
            if (!(currentTab == null || currentTab.homeView == null || currentTab.homeView.getVisibility() != 0)) {
                ReceiverManager.getInstance().show(currentTab.adContainer, currentTab.adView);
            }
        }
    }

    final void refreshDownloadIndicator() {
        if (this.downloadIndicator == null) {
            this.downloadIndicator = new DownloadIndicator(this);
        }
        // The queue size decides the state: queue size 2 gives tag "0" and hides the finished
        // mark; an empty queue with finished downloads gives "1"; nothing at all gives "-1".
        int activeCount = DownloadQueue.getInstance().size();
        this.downloadIndicator.bind(this.fl_downloading).update().setCount(DownloadQueue.getInstance().size());
        if (activeCount > 0) {
            this.rl_download.setTag("0");
            this.view_downloaded.setVisibility(View.GONE);
        } else if (SettingsStore.getInstance(this).downloadedCount > 0) {
            this.rl_download.setTag("1");
            this.view_downloaded.setVisibility(View.VISIBLE);
        } else {
            this.rl_download.setTag("-1");
            this.view_downloaded.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadListEvent event) {
        refreshDownloadIndicator();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ReloadEvent reloadEvent) {
        try {
            // Closes the current tab.
            BrowserTab currentTab = this.tabManager.getCurrentTab();
            this.tabController.closeTab(this.tabManager.indexOf(currentTab));
        } catch (Exception e) {
            CrashLogger.logException(this, "aaj r " + e.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReloadPagesEvent event) {
        // Reloads every bundled page, the current tab included.
        reloadAssetTabs(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent updateEvent) {
        newTab(updateEvent.url, true);
    }

    @Override
    public final void savePage(String title, String url) {
        // Special pages are not saved; the save runs on the io thread and errors go to
        // SavePageErrorLogger.
        if (!UrlUtil.isSpecialUrl(url)) {
            Loader task = Loader.create(new PageSaver.SaveTask(url, title));
            task.subscribeOn = Schedulers.ioThread();
            task.subscribe(new SavePageErrorLogger(this));
        }
    }

    /**
     * Like getCurrentUrl, returns "" when there is no tab list or no current tab.
     */
    static String getCurrentTitle(HomeActivity activity) {
        if (activity.tabManager == null) {
            return "";
        }
        if (activity.tabManager.getCurrentTab() == null) {
            return "";
        }
        return activity.tabManager.getCurrentTab().tabInfo.title;
    }

    static View getRightDrawer(HomeActivity activity) {
        return activity.mDrawerRight;
    }

    static void showSettingsMenu(HomeActivity activity) {
        activity.dismissSettingsPopup();
        // The translucent background behind the menu takes the outside taps that dismiss it.
        activity.translucentBackground.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        String url = null;
        View view = inflater.inflate(R.layout.c5, null);
        activity.settingsPopup = new PopupWindow(activity);
        activity.settingsPopup.setContentView(view);
        activity.settingsPopup.setWidth(-2);
        activity.settingsPopup.setHeight(-2);
        activity.settingsPopup.setBackgroundDrawable(new BitmapDrawable());
        // The y offset of -384dp places the menu above the settings button rather than below it.
        activity.settingsPopup.showAsDropDown(activity.iv_setting, 0, -CommonUtils.dpToPx(384.0F));
        activity.settingsPopup.setOnDismissListener(new SettingsMenuDismissListener(activity));
        View bookmarkItem = view.findViewById(R.id.g7);
        View shareItem = view.findViewById(R.id.ga);
        View displayModeItem = view.findViewById(R.id.g8);
        View copyLinkItem = view.findViewById(R.id.gh);
        BrowserTab currentTab = activity.tabManager.getCurrentTab();
        if (currentTab != null) {
            url = currentTab.getUrl();
        }
        // Items that need a web page are dimmed on internal pages
        if (url != null && !UrlUtil.isSpecialUrl(url)) {
            // Bookmark, share, display mode and copy link need a real web page, so they are fully
            // opaque only for a non-special URL and drawn at 0.3 alpha otherwise.
            displayModeItem.setAlpha(1.0F);
            bookmarkItem.setAlpha(1.0F);
            shareItem.setAlpha(1.0F);
            copyLinkItem.setAlpha(1.0F);
        } else {
            displayModeItem.setAlpha(0.3F);
            bookmarkItem.setAlpha(0.3F);
            shareItem.setAlpha(0.3F);
            copyLinkItem.setAlpha(0.3F);
        }
        AppCompatImageView displayModeIcon = (AppCompatImageView) view.findViewById(R.id.eo);
        TextView displayModeText = (TextView) view.findViewById(R.id.kp);
        int displayMode = activity.settings.getUserAgentMode();
        // User agent modes 1 and 3 show one icon and label, all other modes the other pair.
        if (displayMode == 1 || displayMode == 3) {
            displayModeIcon.setImageResource(R.drawable.ef);
            displayModeText.setText(activity.getString(R.string.cz));
        } else {
            displayModeIcon.setImageResource(R.drawable.eh);
            displayModeText.setText(activity.getString(R.string.ej));
        }
        bookmarkItem.setOnClickListener(new ShowBookmarkDialogClickListener(activity));
        shareItem.setOnClickListener(new ShareLinkClickListener(activity));
        view.findViewById(R.id.gd).setOnClickListener(new VoiceSearchClickListener(activity));
        displayModeItem.setOnClickListener(new ToggleUserAgentClickListener(activity, displayModeIcon, displayModeText));
        copyLinkItem.setOnClickListener(new CopyLinkClickListener(activity));
        view.findViewById(R.id.g9).setOnClickListener(new OpenBookmarksClickListener(activity));
        view.findViewById(R.id.gg).setOnClickListener(new OpenSettingsClickListener(activity));
    }

    // Stops a page that is still loading, else reloads it
    static void reloadOrStop(HomeActivity activity) {
        BrowserTab currentTab = activity.tabManager.getCurrentTab();
        if (currentTab != null) {
            if (currentTab.getProgress() < 100) {
                currentTab.stopLoading();
                return;
            }
            currentTab.reload();
        }
    }

    /**
     * The ad sheet only shows the drawer ad and a close button.
     */
    static void setupAdSheet(HomeActivity activity, View view, BottomSheetFragment sheet) {
        activity.sheetListLayout = (LinearLayout) view.findViewById(R.id.a6);
        DrawerAdCache.getInstance().showIn(activity, activity.sheetListLayout);
        view.findViewById(R.id.cy).setOnClickListener(new CloseAdSheetClickListener(activity, sheet));
    }

    static void setupSingleVideoSheet(HomeActivity activity, View view, BottomSheetFragment sheet) {
        ListView listView = (ListView) view.findViewById(R.id.cz);
        TextView titleView = (TextView) view.findViewById(R.id.k9);
        TextView sizeView = (TextView) view.findViewById(R.id.mn);
        // The network icon and ad container are stored on the activity so later events can update
        // this sheet.
        activity.themeIcon = (ImageView) view.findViewById(R.id.n8);
        activity.themeIcon.setImageResource(NetworkUtils.isWifiConnected(activity) ? R.drawable.f0 : R.drawable.f1);
        activity.sheetListLayout = (LinearLayout) view.findViewById(R.id.a6);
        DrawerAdCache.getInstance().showIn(activity, activity.sheetListLayout);
        ArrayList<ModelVideo> videos = DownloadManager.getInstance().getDownloads(activity.getCurrentUrl());
        ModelVideo modelVideo;
        // An empty list makes get(0) throw; the sheet then closes and its references are dropped.
        try {
            modelVideo = videos.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(activity, "aaj q " + e.toString());
            sheet.dismiss(false);
            EventBus.getDefault().post(new RefreshDownloadsEvent());
            return;
        }
        activity.fileListAdapter = new RecentDownloadsAdapter(activity, videos, sheet);
        listView.setAdapter(activity.fileListAdapter);
        titleView.setText(modelVideo.getDecodedFileName());
        // The length is shown only when it is above 0; otherwise its view is hidden.
        if (modelVideo.videoLength > 0L) {
            sizeView.setText(DownloadFactory.formatDuration(modelVideo.videoLength));
        } else {
            sizeView.setVisibility(View.GONE);
        }
        view.findViewById(R.id.cy).setOnClickListener(new CloseSingleVideoSheetClickListener(activity, sheet));
    }

    static void setupVideoListSheet(HomeActivity activity, View view, BottomSheetFragment sheet) {
        ListView listView = (ListView) view.findViewById(R.id.cz);
        View selectAllRow = view.findViewById(R.id.lx);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.b1);
        View downloadButton = view.findViewById(R.id.ez);
        activity.themeIcon = (ImageView) view.findViewById(R.id.fv);
        activity.themeIcon.setImageResource(NetworkUtils.isWifiConnected(activity) ? R.drawable.f0 : R.drawable.f1);
        activity.sheetListLayout = (LinearLayout) view.findViewById(R.id.a6);
        DrawerAdCache.getInstance().showIn(activity, activity.sheetListLayout);
        ArrayList<ModelVideo> videos = DownloadManager.getInstance().getDownloads(activity.getCurrentUrl());
        // With no found videos the sheet closes at once and the references are dropped.
        int size = videos.size();
        int pendingCount = 0;
        if (size == 0) {
            sheet.dismiss(false);
            EventBus.getDefault().post(new RefreshDownloadsEvent());
            CrashLogger.logMessage(activity, "wsaeefjj");
            return;
        }
        synchronized (new Object()) {
            for (ModelVideo video : videos) {
                // Counts the videos not yet sent to download. With 0 the select-all row, checkbox
                // and download button are hidden; with 1 only the select-all row and checkbox.
                if (!video.hidden) {
                    pendingCount++;
                }
            }
            if (pendingCount == 0) {
                selectAllRow.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
            } else if (pendingCount == 1) {
                selectAllRow.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
            }
            activity.downloadListAdapter = new DownloadedFilesAdapter(activity, videos, sheet, downloadButton);
            listView.setAdapter(activity.downloadListAdapter);
        }
        listView.setOnItemClickListener(new ToggleVideoItemClickListener(activity, videos));
        checkBox.setOnCheckedChangeListener(new SelectAllVideosListener(activity, videos));
        downloadButton.setOnClickListener(new DownloadSelectedClickListener(activity, pendingCount, videos, sheet));
        view.findViewById(R.id.cy).setOnClickListener(new CloseVideoListSheetClickListener(activity, sheet));
    }

    static void showBookmarkDialog(HomeActivity activity, String title, String url) {
        // The positive button gets its real listener after show, so pressing it does not dismiss
        // the dialog by itself and the save can check the input first.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.a7)
                .setView(R.layout.b2).setPositiveButton(R.string.ey, null)
                .setNegativeButton(R.string.b6, new CancelDialogClickListener(activity)).show();
        TextInputLayout titleLayout = (TextInputLayout) dialog.findViewById(R.id.k7);
        EditText titleText = (EditText) titleLayout.findViewById(R.id.da);
        titleText.setText(title);
        titleText.addTextChangedListener(new ClearTitleErrorWatcher(activity, titleLayout));
        titleText.setOnFocusChangeListener(new ShowKeyboardOnFocusListener(activity, dialog));
        TextInputLayout urlLayout = (TextInputLayout) dialog.findViewById(R.id.k6);
        EditText urlText = (EditText) urlLayout.findViewById(R.id.d_);
        urlText.setText(url);
        // The URL field is shown but cannot be focused, edited or long-pressed.
        urlText.setFocusable(false);
        urlText.setFocusableInTouchMode(false);
        urlText.setLongClickable(false);
        dialog.setOnDismissListener(new HideKeyboardOnDismissListener(activity));
        View optionsView = dialog.findViewById(R.id.ht);
        RadioButton firstOption = (RadioButton) dialog.findViewById(R.id.hn);
        RadioButton secondOption = (RadioButton) dialog.findViewById(R.id.ho);
        // The save handler is attached only when both radio buttons and their container exist in
        // the layout.
        if (firstOption != null && secondOption != null && optionsView != null) {
            optionsView.setVisibility(View.VISIBLE);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new SaveBookmarkClickListener(activity, titleText, titleLayout, urlText, urlLayout,
                    firstOption, dialog, secondOption));
        }
    }

    static void addBookmark(HomeActivity activity, String title, String url) {
        MediaItem item = new MediaItem(url, title);
        // Stores the bookmark on the io thread and reports on the main thread through
        // BookmarkAddedCallback.
        Task task = activity.repository.addBookmark(item);
        task.subscribeOn = Schedulers.ioThread();
        task.observeOn = Schedulers.mainThread();
        task.subscribe(new BookmarkAddedCallback(activity, url));
    }

    @Override
    protected final String getPageName() {
        return "HomeActivity";
    }

    /**
     * Provided by the concrete subclass; onResume runs it on the computation scheduler on every
     * resume.
     */
    abstract Loader createTabLoader();

    @Override
    public final boolean isDarkTheme() {
        return ThemeManager.getInstance().themeMode == 1;
    }

    @Override
    public final void showConfirmDialog(DialogInterface.OnClickListener listener) {
        DialogHelper.show(this,
                new AlertDialog.Builder(this).setTitle(R.string.gu).setMessage(R.string.b7).setNegativeButton(android.R.string.cancel, null).setPositiveButton(R.string.f0, listener).show());
    }

    @Override
    public final void startVoiceSearch() {
        createTabLoaderImpl();
    }

    @Override
    public void setTabView(View view) {
        // Setting the view already shown does nothing. The new view is detached from any old
        // parent, then added at index 0 so the toolbar stays drawn above it.
        if (this.tabView != view) {
            this.mBrowserFrame.setBackgroundColor(this.toolbarColor);
            removeFromParent(view);
            removeFromParent(this.tabView);
            this.mBrowserFrame.addView(view, 0, matchParentParams);
            view.requestFocus();
            this.tabView = view;
            BrowserTab currentTab = this.tabManager.getCurrentTab();
            if (currentTab != null && !currentTab.isFullScreen()) {
                showToolbar();
            }
        }
    }

    @Override
    public final void hideTabs() {
        this.mBrowserFrame.setBackgroundColor(this.toolbarColor);
        removeFromParent(this.tabView);
        this.tabView = null;
        // The drawers close 200 ms after the tab view is removed.
        MainHandler.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                HomeActivity.this.mDrawerLayout.closeDrawers();
            }
        }, 200);
    }

    @Override
    public final void collapseTabs() {
        // Only the BottomTabsFragment implementation supports collapsing; any other listener is
        // left alone.
        if (bottomTabsFragment instanceof BottomTabsFragment) {
            ((BottomTabsFragment) bottomTabsFragment).setExpanded(false);
        }
    }

    // Draws the number of open tabs into a rounded frame
    @Override
    public final void setTabCount(int count) {
        if (this.iv_tab_count != null) {
            ImageView iv_tab_count = this.iv_tab_count;
            int width = CommonUtils.dpToPx(22.0F);
            int height = CommonUtils.dpToPx(22.0F);
            int color = ThemeManager.getInstance().themeMode == 1 ? ContextCompat.getColor(this, R.color.dn)
                    : ContextCompat.getColor(this, R.color.e_);
            int border = CommonUtils.dpToPx(1.5F);
            // Counts above 99 show an infinity sign; 42 is drawn as "42".
            String text = count > 99 ? "\u221e" : String.valueOf(count);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
            paint.setTextSize(CommonUtils.dpToPx(14.0F));
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            int radius = CommonUtils.dpToPx(2.0F);
            RectF outer = new RectF(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight());
            float outerRadius = radius;
            // Draws a filled rounded square, then clears its inside with CLEAR to leave a 1.5dp
            // frame, then draws the count with SRC_OVER again.
            canvas.drawRoundRect(outer, outerRadius, outerRadius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            float inset = border;
            RectF inner = new RectF(inset, inset, canvas.getWidth() - border, canvas.getHeight() - border);
            float innerRadius = radius - 1;
            canvas.drawRoundRect(inner, innerRadius, innerRadius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            int x = canvas.getWidth() / 2;
            // Centers the text vertically: ascent is negative, so subtracting half of descent plus
            // ascent moves the baseline down to the middle.
            int y = (int) (canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2.0F);
            canvas.drawText(String.valueOf(text), x, y, paint);
            iv_tab_count.setImageBitmap(bitmap);
        }
    }

    /**
     * One listener serves every search-field event: key and editor actions start a search, focus
     * changes swap icon and text, touches on the right icon clear, stop or reload, and onPreFocus
     * fills in the full URL.
     */
    final class SearchFieldListener implements View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener,
            TextView.OnEditorActionListener, SearchView.SearchViewListener {
        private SearchFieldListener() {
        }

        @Override
        public final boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Only key code 66 is handled: the keyboard hides, the text is searched and focus goes
            // back to the page.
            if (i != 66) {
                return false;
            }
            ((InputMethodManager) HomeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(HomeActivity.this.searchView.getWindowToken(), 0);
            HomeActivity.this.performSearch(HomeActivity.this.searchView.getText().toString());
            BrowserTab currentTab = HomeActivity.this.tabManager.getCurrentTab();
            if (currentTab != null) {
                currentTab.requestFocus();
            }
            return true;
        }


        @Override
        public final void onFocusChange(View view, boolean focused) {
            BrowserTab currentTab = HomeActivity.this.tabManager.getCurrentTab();
            // Losing focus restores the loading-state icon and the shown URL text.
            if (!focused && currentTab != null) {
                HomeActivity.this.updateSearchIcon(currentTab.getProgress() < 100);
                HomeActivity.this.updateUrl(currentTab.getUrl(), true);
            } else if (focused && currentTab != null) {
                SearchView searchView = (SearchView) view;
                // On focus, existing text is selected; an empty field instead offers a URL from
                // the clipboard as a hint.
                if (searchView.getText().length() > 0) {
                    searchView.selectAll();
                } else {
                    String clipboardText = CommonUtils.getClipboardText(HomeActivity.this);
                    if (!TextUtils.isEmpty(clipboardText) && CommonUtils.isUrl(clipboardText)) {
                        HomeActivity.this.showHint(true, clipboardText);
                    }
                }
                HomeActivity.this.currentIcon = HomeActivity.this.focusIcon;
                HomeActivity.this.searchView.setCompoundDrawables(null, null, HomeActivity.this.focusIcon, null);
            }
            // Losing focus also hides the keyboard and the clipboard hint.
            if (!focused) {
                ((InputMethodManager) HomeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(HomeActivity.this.searchView.getWindowToken(), 0);
                HomeActivity.this.showHint(false, null);
            }
        }

        @Override
        public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            try {
                // Any of the listed action ids, or key code 66 from the event, runs the search; an
                // exception is logged and returns false.
                if (i == 2 || i == 6 || i == 5 || i == 4 || i == 3 || (keyEvent != null && keyEvent.getKeyCode() == 66)) {
                    ((InputMethodManager) HomeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(HomeActivity.this.searchView.getWindowToken(), 0);
                    HomeActivity.this.performSearch(HomeActivity.this.searchView.getText().toString());
                    BrowserTab currentTab = HomeActivity.this.tabManager.getCurrentTab();
                    if (currentTab != null) {
                        currentTab.requestFocus();
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashLogger.logException(HomeActivity.this, "aaj d " + e.toString());
            }
            return false;
        }

        // A tap on the right drawable clears the text or reloads/stops the page
        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            // Taps left of the icon zone go to normal text handling. Example: width 1080px, right
            // padding 24px, icon 48px: only x above 1008 counts.
            if (HomeActivity.this.searchView.getCompoundDrawables()[2] == null || event.getX() <= ((float) ((HomeActivity.this.searchView.getWidth() - HomeActivity.this.searchView.getPaddingRight()) - HomeActivity.this.currentIcon.getIntrinsicWidth()))) {
                return false;
            }
            // The action happens on action 1; every event in the zone is consumed.
            if (event.getAction() == 1) {
                if (HomeActivity.this.searchView.hasFocus()) {
                    HomeActivity.this.searchView.setText("");
                } else {
                    BrowserTab currentTab = HomeActivity.this.tabManager.getCurrentTab();
                    if (!(currentTab == null || currentTab.getProgress() >= 100)) {
                        currentTab.stopLoading();
                    } else if (currentTab != null) {
                        currentTab.reload();
                    }
                }
            }
            return true;
        }


        @Override
        public final void onPreFocus() {
            // Before focus arrives, the field is filled with the full URL of an ordinary page, so
            // editing starts from the complete address rather than the trimmed one.
            BrowserTab currentTab = HomeActivity.this.tabManager.getCurrentTab();
            if (currentTab != null) {
                String url = currentTab.getUrl();
                if (!UrlUtil.isSpecialUrl(url) && !HomeActivity.this.searchView.hasFocus()) {
                    HomeActivity.this.searchView.setText(url);
                }
            }
        }
    }
}
