/*
 * Dagger member injector for DownloadService: create wraps the provider, and injectMembers sets
 * appHelper from it and rejects a null service.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills appHelper of a DownloadService from their providers.
 */
public final class DownloadServiceInjector implements MembersInjector<DownloadService> {
  private final Provider<AppHelper> appHelperProvider;

  private DownloadServiceInjector(Provider<AppHelper> appHelperProvider) {
    this.appHelperProvider = appHelperProvider;
  }

  @Override
  public void injectMembers(DownloadService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on each injection; whether it returns a shared AppHelper depends on the provider's
    // scope.
    instance.appHelper = appHelperProvider.get();
  }

  public static MembersInjector<DownloadService> create(Provider<AppHelper> appHelperProvider) {
    return new DownloadServiceInjector(appHelperProvider);
  }
}
