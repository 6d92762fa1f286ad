/*
 * Builds the app's object graph from one AppModule and serves it through AppComponent. The
 * constructor runs initialize once, and initialize creates every provider and members injector in
 * dependency order. Most shared providers are wrapped in DoubleCheck, so the first get() builds
 * the object and later calls return that same instance. Each inject method hands its target to the
 * matching injector, which reads values from those providers. The two get methods return the
 * cached AppManager and SiteDatabase.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import android.app.Application;
import android.content.Context;

import videodownloader.video.downloader.activity.HomeActivity;
import videodownloader.video.downloader.activity.setting.SettingBrowserActivity;
import videodownloader.video.downloader.app.VDApplication;
import videodownloader.video.downloader.fragment.BookmarksFragment;

public final class AppComponentImpl implements AppComponent {
  private static final boolean assertionsOff;

  /**
   * contextProvider and applicationProvider are not wrapped in DoubleCheck. Each get() reads the
   * module's application again, so there is nothing to cache.
   */
  private Provider<Context> contextProvider;

  private Provider<AppSettings> settingsProvider;

  private MembersInjector<TorProxyManager> torProxyManagerInjector;

  private Provider<ServiceConnector> serviceConnectorProvider;

  private MembersInjector<BookmarkStore> bookmarkStoreInjector;

  private Provider<BookmarkSource> bookmarkSourceProvider;

  private MembersInjector<DownloadTask> downloadTaskInjector;

  private MembersInjector<TabsLoader> tabsLoaderInjector;

  private MembersInjector<VideoSniffer> videoSnifferInjector;

  private MembersInjector<TabController> tabControllerInjector;

  private MembersInjector<SettingsFragment> settingsFragmentInjector;

  private Provider<Repository> repositoryProvider;

  private Provider<TorProxyManager> torProxyManagerProvider;

  private MembersInjector<BrowserTab> browserTabInjector;

  private Provider<Application> applicationProvider;

  private Provider<AppHelper> appHelperProvider;

  private MembersInjector<DownloadService> downloadServiceInjector;

  /**
   * This is not wrapped in DoubleCheck, so this component keeps no cached BookmarkStore. Whether
   * get() builds a new one each time is up to BookmarkStoreFactory.
   */
  private Provider<BookmarkStore> bookmarkStoreProvider;

  private MembersInjector<TabList> tabListInjector;

  private MembersInjector<SuggestionAdapter> suggestionAdapterInjector;

  private MembersInjector<VDApplication> vdApplicationInjector;

  private Provider<VideoFinder> videoFinderProvider;

  private MembersInjector<SearchSuggestions> searchInjector;

  private MembersInjector<DownloadsLoader> downloadsLoaderInjector;

  private MembersInjector<HomeActivity> homeActivityInjector;

  private MembersInjector<SettingBrowserActivity> settingBrowserInjector;

  private MembersInjector<BookmarksFragment> bookmarksFragmentInjector;

  private MembersInjector<BaseDownloadActivity> baseDownloadActivityInjector;

  private MembersInjector<ThemeManager> themeManagerInjector;

  private Provider<AppManager> appManagerProvider;

  private Provider<SiteDatabase> provideSiteDatabaseProvider;

  static {
    assertionsOff = true;
  }

  /**
   * This public constructor ignores the byte argument and only delegates. Builder has no build
   * method here, so callers construct the component through this constructor, passing a builder
   * whose appModule is already set.
   */
  public AppComponentImpl(Builder builder, byte b) {
    this(builder);
  }

  private AppComponentImpl(Builder builder) {
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  /**
   * Order matters here. Each create call receives the provider fields as they are at that moment,
   * so a dependency must be assigned before anything that takes it. For example, moving
   * settingsProvider below torProxyManagerInjector would hand that injector null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // builder.appModule must be non-null. The module factories store it and dereference
    // module.application on get(), which would throw NullPointerException.
    this.contextProvider =
        ApplicationContextProvider.create(builder.appModule);

    // The first get() calls AppSettingsFactory and later calls return the same AppSettings, so
    // every injector below shares one settings object.
    this.settingsProvider =
        DoubleCheck.provider(AppSettingsFactory.create(contextProvider));

    this.repositoryProvider =
        DoubleCheck.provider(DatabaseProvider.create(builder.appModule));

    this.serviceConnectorProvider =
        DoubleCheck.provider(PreferencesProvider.create(builder.appModule));

    // This injector serves two roles: it builds torProxyManagerProvider, and injectTorProxyManager
    // uses it directly.
    this.torProxyManagerInjector =
        TorProxyManagerMembersInjector.create(settingsProvider, serviceConnectorProvider);

    // This cached TorProxyManager is then shared by the HomeActivity, BrowserTab and VideoSniffer
    // injectors.
    this.torProxyManagerProvider =
        DoubleCheck.provider(TorProxyManagerFactory.create(torProxyManagerInjector));

    this.homeActivityInjector =
        HomeActivityInjector.create(settingsProvider, repositoryProvider, torProxyManagerProvider);

    // The BookmarkSource is built once and shared by the bookmark store, search suggestions and
    // downloads loader injectors.
    this.bookmarkSourceProvider =
        DoubleCheck.provider(ServiceProvider.create(builder.appModule));

    this.bookmarkStoreInjector =
        BookmarkStoreInjector.create(repositoryProvider, bookmarkSourceProvider, settingsProvider);

    this.bookmarkStoreProvider =
        BookmarkStoreFactory.create(bookmarkStoreInjector);

    this.applicationProvider =
        ApplicationProvider.create(builder.appModule);

    // The AppHelper is cached once and used by the bookmarks fragment, browser tab and download
    // service injectors.
    this.appHelperProvider =
        DoubleCheck.provider(AppHelperFactory.create(applicationProvider));

    this.bookmarksFragmentInjector =
        BookmarksFragmentInjector.create(
            repositoryProvider, bookmarkStoreProvider, settingsProvider, appHelperProvider);

    this.browserTabInjector =
        BrowserTabInjector.create(settingsProvider, repositoryProvider, bookmarkStoreProvider,
            torProxyManagerProvider, appHelperProvider);

    this.settingsFragmentInjector =
        SettingsFragment_MembersInjector.create(settingsProvider);

    this.vdApplicationInjector =
        VDApplicationInjector.create(settingsProvider, repositoryProvider);

    // VideoFinder depends on the application and settings, and only videoSnifferInjector uses it.
    this.videoFinderProvider =
        DoubleCheck.provider(
            VideoFinderFactory.create(
                applicationProvider,
                settingsProvider));

    this.videoSnifferInjector =
        VideoSnifferInjector.create(torProxyManagerProvider, videoFinderProvider);

    this.searchInjector =
        SearchSuggestionsInjector.create(settingsProvider, bookmarkSourceProvider);

    this.tabsLoaderInjector =
        TabsLoaderInjector.create(applicationProvider);

    this.downloadTaskInjector =
        DownloadTaskInjector.create(applicationProvider, repositoryProvider);

    this.downloadsLoaderInjector =
        DownloadsLoaderInjector.create(applicationProvider, settingsProvider, bookmarkSourceProvider);

    this.tabControllerInjector =
        TabControllerInjector.create(settingsProvider);

    this.tabListInjector =
        TabListInjector.create(settingsProvider, applicationProvider);

    this.suggestionAdapterInjector =
        SuggestionAdapterInjector.create(
            repositoryProvider, settingsProvider, applicationProvider);

    this.downloadServiceInjector =
        DownloadServiceInjector.create(appHelperProvider);

    this.settingBrowserInjector =
        SettingBrowserActivityInjector.create(settingsProvider);

    this.themeManagerInjector =
        ThemeManagerInjector.create(settingsProvider);

    this.baseDownloadActivityInjector =
        ActivityMembersInjector.create(settingsProvider);

    // The no-op injector: an AppManager has no fields to inject.
    this.appManagerProvider =
        DoubleCheck.provider(
            AppManagerFactory.create(
                MembersInjectors.<AppManager>noOp(),
                applicationProvider));

    // The same no-op injector, typed for SiteDatabase.
    this.provideSiteDatabaseProvider =
        DoubleCheck.provider(
            SiteDatabaseFactory.create(MembersInjectors.<SiteDatabase>noOp(), applicationProvider));
  }

  /**
   * Returns a Builder with appModule unset. Assign appModule before passing the builder to the
   * constructor.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each inject method below passes its target straight to its injector field, with no check here.
   * A null target therefore reaches the injector; the injectors shown, such as
   * TabControllerInjector, throw NullPointerException for it.
   */
  @Override
  public void injectTabList(TabList target) {
    tabListInjector.injectMembers(target);
  }

  @Override
  public void injectTabController(TabController target) {
    tabControllerInjector.injectMembers(target);
  }

  @Override
  public void injectDownloadTask(DownloadTask target) {
    downloadTaskInjector.injectMembers(target);
  }

  @Override
  public void injectDownloadsLoader(DownloadsLoader target) {
    downloadsLoaderInjector.injectMembers(target);
  }

  @Override
  public void injectTabsLoader(TabsLoader target) {
    tabsLoaderInjector.injectMembers(target);
  }

  @Override
  public void injectBookmarkStore(BookmarkStore target) {
    bookmarkStoreInjector.injectMembers(target);
  }

  @Override
  public void injectSettingsFragment(SettingsFragment target) {
    settingsFragmentInjector.injectMembers(target);
  }

  @Override
  public void injectSearchSuggestions(SearchSuggestions target) {
    searchInjector.injectMembers(target);
  }

  @Override
  public void injectSuggestionAdapter(SuggestionAdapter target) {
    suggestionAdapterInjector.injectMembers(target);
  }

  @Override
  public void injectBaseDownloadActivity(BaseDownloadActivity target) {
    baseDownloadActivityInjector.injectMembers(target);
  }

  @Override
  public void injectThemeManager(ThemeManager target) {
    themeManagerInjector.injectMembers(target);
  }

  @Override
  public void injectTorProxyManager(TorProxyManager target) {
    torProxyManagerInjector.injectMembers(target);
  }

  @Override
  public void injectDownloadService(DownloadService target) {
    downloadServiceInjector.injectMembers(target);
  }

  @Override
  public void injectBrowserTab(BrowserTab target) {
    browserTabInjector.injectMembers(target);
  }

  @Override
  public void injectVideoSniffer(VideoSniffer target) {
    videoSnifferInjector.injectMembers(target);
  }

  @Override
  public AppManager getAppManager() {
    // The first call builds the AppManager through AppManagerFactory, and every later call returns
    // that same instance.
    return appManagerProvider.get();
  }

  @Override
  public void injectHomeActivity(HomeActivity activity) {
    homeActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectSettingBrowserActivity(SettingBrowserActivity target) {
    settingBrowserInjector.injectMembers(target);
  }

  @Override
  public SiteDatabase getSiteDatabase() {
    // This is cached the same way as getAppManager, so one SiteDatabase is shared by all callers.
    return provideSiteDatabaseProvider.get();
  }

  @Override
  public void injectApplication(VDApplication target) {
    vdApplicationInjector.injectMembers(target);
  }

  @Override
  public void injectBookmarksFragment(BookmarksFragment target) {
    bookmarksFragmentInjector.injectMembers(target);
  }

  /**
   * The private constructor means builder() is the only way to obtain one. appModule is a plain
   * public field that the caller fills in.
   */
  public static final class Builder {
    public AppModule appModule;

    private Builder() {
    }
  }
}
