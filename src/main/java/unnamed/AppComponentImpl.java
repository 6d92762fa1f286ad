package unnamed;

import android.app.Application;
import android.content.Context;

import videodownloader.video.downloader.activity.HomeActivity;
import videodownloader.video.downloader.activity.setting.SettingBrowserActivity;
import videodownloader.video.downloader.app.VDApplication;
import videodownloader.video.downloader.fragment.BookmarksFragment;

/**
 * Builds every provider and members injector once in initialize. The inject and get methods only
 * delegate to them.
 */
public final class AppComponentImpl implements AppComponent {
  private static final boolean assertionsOff;

  private der<Context> contextProvider;

  private der<AppSettings> settingsProvider;

  private daj<TorProxyManager> torProxyManagerInjector;

  private der<ServiceConnector> serviceConnectorProvider;

  private daj<BookmarkStore> bookmarkStoreInjector;

  private der<BookmarkSource> bookmarkSourceProvider;

  private daj<DownloadTask> downloadTaskInjector;

  private daj<TabsLoader> browserTabInjector;

  private daj<VideoSniffer> videoSnifferInjector;

  private daj<TabController> tabControllerInjector;

  private daj<SettingsFragment> notifierInjector;

  private der<Repository> repositoryProvider;

  private der<TorProxyManager> torProxyManagerProvider;

  private daj<BrowserTab> webTabInjector;

  private der<Application> applicationProvider;

  private der<AppHelper> appHelperProvider;

  private daj<DownloadService> downloadServiceInjector;

  private der<BookmarkStore> bookmarkStoreProvider;

  private daj<TabList> tabManagerInjector;

  private daj<SuggestionAdapter> playerInjector;

  private daj<VDApplication> vdApplicationInjector;

  private der<VideoFinder> videoFinderProvider;

  private daj<SearchSuggestions> searchInjector;

  private daj<DownloadsLoader> historyInjector;

  private daj<HomeActivity> homeActivityInjector;

  private daj<SettingBrowserActivity> settingBrowserInjector;

  private daj<BookmarksFragment> bookmarksFragmentInjector;

  private daj<BaseDownloadActivity> dialogsInjector;

  private daj<ThemeManager> settingsManagerInjector;

  private der<AppManager> appManagerProvider;

  private der<SiteDatabase> provideSiteDatabaseProvider;

  static {
    assertionsOff = true;
  }

  /**
   * The byte argument is ignored; it only separates this public constructor from the private one.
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

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.contextProvider =
        ApplicationContextProvider.create(builder.appModule);

    this.settingsProvider =
        dak.a(AppSettingsFactory.create(contextProvider));

    this.repositoryProvider =
        dak.a(DatabaseProvider.create(builder.appModule));

    this.serviceConnectorProvider =
        dak.a(PreferencesProvider.create(builder.appModule));

    // This injector serves two roles: it builds torProxyManagerProvider, and injectUrlResolver
    // uses it directly.
    this.torProxyManagerInjector =
        TorProxyManagerMembersInjector.create(settingsProvider, serviceConnectorProvider);

    this.torProxyManagerProvider =
        dak.a(TorProxyManagerFactory.create(torProxyManagerInjector));

    // This needs torProxyManagerProvider, so it must stay after that assignment.
    this.homeActivityInjector =
        HomeActivityInjector.create(settingsProvider, repositoryProvider, torProxyManagerProvider);

    this.bookmarkSourceProvider =
        dak.a(ServiceProvider.create(builder.appModule));

    // This injector both builds bookmarkStoreProvider and serves injectBookmarkStore.
    this.bookmarkStoreInjector =
        BookmarkStoreInjector.create(repositoryProvider, bookmarkSourceProvider, settingsProvider);

    this.bookmarkStoreProvider =
        BookmarkStoreFactory.create(bookmarkStoreInjector);

    this.applicationProvider =
        ApplicationProvider.create(builder.appModule);

    this.appHelperProvider =
        dak.a(AppHelperFactory.create(applicationProvider));

    // This needs bookmarkStoreProvider and appHelperProvider, both assigned just above.
    this.bookmarksFragmentInjector =
        BookmarksFragmentInjector.create(
            repositoryProvider, bookmarkStoreProvider, settingsProvider, appHelperProvider);

    // This needs the same two providers plus torProxyManagerProvider, all assigned above.
    this.webTabInjector =
        BrowserTabInjector.create(settingsProvider, repositoryProvider, bookmarkStoreProvider,
            torProxyManagerProvider, appHelperProvider);

    this.notifierInjector =
        SettingsFragment_MembersInjector.create(settingsProvider);

    this.vdApplicationInjector =
        VDApplicationInjector.create(settingsProvider, repositoryProvider);

    // videoFinderProvider must exist before videoSnifferInjector is built from it.
    this.videoFinderProvider =
        dak.a(
            VideoFinderFactory.create(
                applicationProvider,
                settingsProvider));

    this.videoSnifferInjector =
        VideoSnifferInjector.create(torProxyManagerProvider, videoFinderProvider);

    this.searchInjector =
        SearchSuggestionsInjector.create(settingsProvider, bookmarkSourceProvider);

    this.browserTabInjector =
        TabsLoaderInjector.create(applicationProvider);

    this.downloadTaskInjector =
        DownloadTaskInjector.create(applicationProvider, repositoryProvider);

    this.historyInjector =
        DownloadsLoaderInjector.create(applicationProvider, settingsProvider, bookmarkSourceProvider);

    this.tabControllerInjector =
        TabControllerInjector.create(settingsProvider);

    this.tabManagerInjector =
        TabListInjector.create(settingsProvider, applicationProvider);

    this.playerInjector =
        SuggestionAdapterInjector.create(
            repositoryProvider, settingsProvider, applicationProvider);

    this.downloadServiceInjector =
        DownloadServiceInjector.create(appHelperProvider);

    this.settingBrowserInjector =
        SettingBrowserActivityInjector.create(settingsProvider);

    this.settingsManagerInjector =
        ThemeManagerInjector.create(settingsProvider);

    this.dialogsInjector =
        ActivityMembersInjector.create(settingsProvider);

    // The cast through raw daj is what lets dam.a.INSTANCE pass as daj<AppManager>. It is
    // unchecked, hence the suppression on initialize.
    this.appManagerProvider =
        dak.a(
            AppManagerFactory.create(
                (daj<AppManager>) (daj) dam.a.INSTANCE,
                applicationProvider));

    // This uses the same raw cast as above, typed for SiteDatabase.
    this.provideSiteDatabaseProvider =
        dak.a(
            SiteDatabaseFactory.create((daj<SiteDatabase>) (daj) dam.a.INSTANCE, applicationProvider));
  }

  /**
   * appModule must be set before construction, because every module-based provider reads
   * module.application when asked for a value.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectTabManager(TabList target) {
    tabManagerInjector.a(target);
  }

  @Override
  public void injectTabController(TabController target) {
    tabControllerInjector.a(target);
  }

  @Override
  public void injectDownloadTask(DownloadTask target) {
    downloadTaskInjector.a(target);
  }

  @Override
  public void injectHistory(DownloadsLoader target) {
    historyInjector.a(target);
  }

  @Override
  public void injectBrowserTab(TabsLoader target) {
    browserTabInjector.a(target);
  }

  @Override
  public void injectBookmarkStore(BookmarkStore target) {
    bookmarkStoreInjector.a(target);
  }

  @Override
  public void injectNotifier(SettingsFragment target) {
    notifierInjector.a(target);
  }

  @Override
  public void injectSearch(SearchSuggestions target) {
    searchInjector.a(target);
  }

  @Override
  public void injectPlayer(SuggestionAdapter target) {
    playerInjector.a(target);
  }

  @Override
  public void injectDialogs(BaseDownloadActivity target) {
    dialogsInjector.a(target);
  }

  @Override
  public void injectSettings(ThemeManager target) {
    settingsManagerInjector.a(target);
  }

  /**
   * This uses the injector that torProxyManagerProvider was built from.
   */
  @Override
  public void injectUrlResolver(TorProxyManager target) {
    torProxyManagerInjector.a(target);
  }

  @Override
  public void injectDownloadService(DownloadService target) {
    downloadServiceInjector.a(target);
  }

  @Override
  public void injectWebTab(BrowserTab target) {
    webTabInjector.a(target);
  }

  @Override
  public void injectVideoSniffer(VideoSniffer target) {
    videoSnifferInjector.a(target);
  }

  /**
   * Despite the method name, this returns the AppManager.
   */
  @Override
  public AppManager getSettingsBundle() {
    return appManagerProvider.a();
  }

  @Override
  public void injectHomeActivity(HomeActivity activity) {
    homeActivityInjector.a(activity);
  }

  @Override
  public void injectSettingBrowserActivity(SettingBrowserActivity target) {
    settingBrowserInjector.a(target);
  }

  /**
   * Despite the method name, this returns the SiteDatabase.
   */
  @Override
  public SiteDatabase getAnalyticsTracker() {
    return provideSiteDatabaseProvider.a();
  }

  @Override
  public void injectApplication(VDApplication target) {
    vdApplicationInjector.a(target);
  }

  @Override
  public void injectBookmarksFragment(BookmarksFragment target) {
    bookmarksFragmentInjector.a(target);
  }

  public static final class Builder {
    /**
     * appModule is public and must be assigned before the builder reaches the constructor.
     */
    public AppModule appModule;

    private Builder() {
    }
  }
}
