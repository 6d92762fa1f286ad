/*
 * Declares the entry points of the object graph. AppComponentImpl implements each one by
 * delegating to a provider or a members injector that it builds once during construction. Objects
 * that build themselves, such as TabController, call the matching inject method from their own
 * constructor to receive fields like settings.
 */
package unnamed;

import videodownloader.video.downloader.activity.HomeActivity;
import videodownloader.video.downloader.activity.setting.SettingBrowserActivity;
import videodownloader.video.downloader.app.VDApplication;
import videodownloader.video.downloader.fragment.BookmarksFragment;

/**
 * The get methods return shared objects, and each inject method fills fields of an object built
 * elsewhere.
 */
public interface AppComponent {
    /**
     * Repeated calls return the same AppManager, because the implementation wraps its provider in
     * DoubleCheck.
     */
    AppManager getAppManager();
    SiteDatabase getSiteDatabase();
    void injectTabList(TabList target);

    void injectTabController(TabController target);

    void injectDownloadTask(DownloadTask target);

    void injectDownloadsLoader(DownloadsLoader target);

    void injectTabsLoader(TabsLoader target);

    void injectBookmarkStore(BookmarkStore target);

    void injectSettingsFragment(SettingsFragment target);

    void injectSearchSuggestions(SearchSuggestions target);

    void injectSuggestionAdapter(SuggestionAdapter target);

    void injectBaseDownloadActivity(BaseDownloadActivity target);

    void injectThemeManager(ThemeManager target);

    void injectTorProxyManager(TorProxyManager target);

    void injectDownloadService(DownloadService target);

    void injectBrowserTab(BrowserTab target);

    void injectVideoSniffer(VideoSniffer target);

    void injectHomeActivity(HomeActivity activity);
    void injectSettingBrowserActivity(SettingBrowserActivity target);

    void injectApplication(VDApplication target);

    void injectBookmarksFragment(BookmarksFragment target);
}
