/*
 * Sets a HomeActivity's settings, repository and bootstrapper fields from three providers, asking
 * each provider again on every injection.
 */
package unnamed;

import videodownloader.video.downloader.activity.HomeActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills settings, repository and bootstrapper of a HomeActivity from their providers.
 */
public final class HomeActivityInjector implements MembersInjector<HomeActivity> {
  private final Provider<AppSettings> settingsProvider;
  private final Provider<Repository> repositoryProvider;
  private final Provider<TorProxyManager> torProxyManagerProvider;

  private HomeActivityInjector(Provider<AppSettings> settingsProvider, Provider<Repository> repositoryProvider, Provider<TorProxyManager> torProxyManagerProvider) {
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.torProxyManagerProvider = torProxyManagerProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // A null activity is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
    instance.repository = repositoryProvider.get();
    // The bootstrapper field receives the TorProxyManager instance.
    instance.bootstrapper = torProxyManagerProvider.get();
  }

  public static MembersInjector<HomeActivity> create(Provider<AppSettings> settingsProvider, Provider<Repository> repositoryProvider, Provider<TorProxyManager> torProxyManagerProvider) {
    return new HomeActivityInjector(settingsProvider, repositoryProvider, torProxyManagerProvider);
  }
}
