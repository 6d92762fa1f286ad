/*
 * Dagger member injector for BrowserTab: create stores one provider per dependency, and
 * injectMembers pulls a value from each and writes it straight into the tab's public fields.
 * BrowserTab's constructor triggers this through the app component before it reads settings, so a
 * tab is only usable after injectMembers has run. Every call asks each provider again, so whether
 * tabs share an instance depends on how the provider is scoped.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills settings, repository, bookmarkStore, torProxyManager and appHelper of a BrowserTab from their providers.
 */
public final class BrowserTabInjector implements MembersInjector<BrowserTab> {
  private final Provider<AppSettings> settingsProvider;
  private final Provider<Repository> repositoryProvider;
  private final Provider<BookmarkStore> bookmarkStoreProvider;
  private final Provider<TorProxyManager> torProxyManagerProvider;
  private final Provider<AppHelper> appHelperProvider;

  /**
   * Private; instances come only from create.
   */
  private BrowserTabInjector(Provider<AppSettings> settingsProvider, Provider<Repository> repositoryProvider, Provider<BookmarkStore> bookmarkStoreProvider, Provider<TorProxyManager> torProxyManagerProvider, Provider<AppHelper> appHelperProvider) {
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.bookmarkStoreProvider = bookmarkStoreProvider;
    this.torProxyManagerProvider = torProxyManagerProvider;
    this.appHelperProvider = appHelperProvider;
  }

  @Override
  public void injectMembers(BrowserTab instance) {
    // A null tab fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The five assignments do not depend on one another, so their order does not matter.
    instance.settings = settingsProvider.get();
    instance.repository = repositoryProvider.get();
    instance.bookmarkStore = bookmarkStoreProvider.get();
    instance.torProxyManager = torProxyManagerProvider.get();
    instance.appHelper = appHelperProvider.get();
  }

  public static MembersInjector<BrowserTab> create(Provider<AppSettings> settingsProvider, Provider<Repository> repositoryProvider, Provider<BookmarkStore> bookmarkStoreProvider, Provider<TorProxyManager> torProxyManagerProvider, Provider<AppHelper> appHelperProvider) {
    return new BrowserTabInjector(settingsProvider, repositoryProvider, bookmarkStoreProvider, torProxyManagerProvider, appHelperProvider);
  }
}
