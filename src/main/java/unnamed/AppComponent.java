package unnamed;

import videodownloader.video.downloader.activity.HomeActivity;
import videodownloader.video.downloader.activity.setting.SettingBrowserActivity;
import videodownloader.video.downloader.app.VDApplication;
import videodownloader.video.downloader.fragment.BookmarksFragment;

/**
 * The get methods return shared objects, and each inject method fills fields of an object built
 * elsewhere. Method names do not always match their parameter types; go by the type.
 */
public interface AppComponent {
    AppManager getSettingsBundle();
    SiteDatabase getSiteManager();
    void injectTabManager(TabList target);

    void injectTabController(TabController target);

    void injectDownloadTask(DownloadTask target);

    void injectHistory(DownloadsLoader target);

    void injectBrowserTab(TabsLoader target);

    void injectBookmarkStore(BookmarkStore target);

    void injectNotifier(SettingsFragment target);

    void injectSearch(SearchSuggestions target);

    void injectPlayer(SuggestionAdapter target);

    void injectDialogs(BaseDownloadActivity target);

    void injectSettings(ThemeManager target);

    void injectUrlResolver(TorProxyManager target);

    void injectDownloadService(DownloadService target);

    void injectWebTab(BrowserTab target);

    void injectVideoSniffer(VideoSniffer target);

    void injectHomeActivity(HomeActivity activity);
    void injectSettingBrowserActivity(SettingBrowserActivity target);

    void injectApplication(VDApplication target);

    void injectBookmarksFragment(BookmarksFragment target);
}
