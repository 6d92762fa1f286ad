/*
 * Sets a DownloadsLoader's application, settings and bookmarkSource fields from three providers,
 * asking each provider again on every injection, so a provider without scoping gives each loader
 * its own instance.
 */
package unnamed;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills application, settings and bookmarkSource of a DownloadsLoader from their providers.
 */
public final class DownloadsLoaderInjector implements MembersInjector<DownloadsLoader> {
  private final Provider<Application> applicationProvider;
  private final Provider<AppSettings> settingsProvider;
  private final Provider<BookmarkSource> bookmarkSourceProvider;

  private DownloadsLoaderInjector(Provider<Application> applicationProvider, Provider<AppSettings> settingsProvider, Provider<BookmarkSource> bookmarkSourceProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.bookmarkSourceProvider = bookmarkSourceProvider;
  }

  @Override
  public void injectMembers(DownloadsLoader instance) {
    // A null loader is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.application = applicationProvider.get();
    instance.settings = settingsProvider.get();
    instance.bookmarkSource = bookmarkSourceProvider.get();
  }

  /**
   * Static factory over the private constructor, which keeps construction in one place.
   */
  public static MembersInjector<DownloadsLoader> create(Provider<Application> applicationProvider, Provider<AppSettings> settingsProvider, Provider<BookmarkSource> bookmarkSourceProvider) {
    return new DownloadsLoaderInjector(applicationProvider, settingsProvider, bookmarkSourceProvider);
  }
}
