/*
 * Sets a DownloadTask's application and repository fields from the two providers, taking a fresh
 * get() from each provider on every injection.
 */
package unnamed;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills application and repository of a DownloadTask from their providers.
 */
public final class DownloadTaskInjector implements MembersInjector<DownloadTask> {
  private final Provider<Application> applicationProvider;
  private final Provider<Repository> repositoryProvider;

  private DownloadTaskInjector(Provider<Application> applicationProvider, Provider<Repository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(DownloadTask instance) {
    // A null task is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.application = applicationProvider.get();
    instance.repository = repositoryProvider.get();
  }

  /**
   * Static factory over the private constructor, so callers hold the providers only through this
   * injector.
   */
  public static MembersInjector<DownloadTask> create(Provider<Application> applicationProvider, Provider<Repository> repositoryProvider) {
    return new DownloadTaskInjector(applicationProvider, repositoryProvider);
  }
}
