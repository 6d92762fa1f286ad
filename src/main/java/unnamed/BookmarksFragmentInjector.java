/*
 * Dagger members injector for BookmarksFragment: create captures four providers, and injectMembers
 * rejects a null fragment, then assigns one value from each provider to the fragment's fields.
 */
package unnamed;

import videodownloader.video.downloader.fragment.BookmarksFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills repository, bookmarkStore, settings and appHelper of a BookmarksFragment from their providers.
 */
public final class BookmarksFragmentInjector implements MembersInjector<BookmarksFragment> {
  private final Provider<Repository> repositoryProvider;
  private final Provider<BookmarkStore> bookmarkStoreProvider;
  private final Provider<AppSettings> settingsProvider;
  private final Provider<AppHelper> appHelperProvider;

  private BookmarksFragmentInjector(Provider<Repository> repositoryProvider, Provider<BookmarkStore> bookmarkStoreProvider, Provider<AppSettings> settingsProvider, Provider<AppHelper> appHelperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.bookmarkStoreProvider = bookmarkStoreProvider;
    this.settingsProvider = settingsProvider;
    this.appHelperProvider = appHelperProvider;
  }

  @Override
  public void injectMembers(BookmarksFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injection, so unscoped ones give every fragment fresh
    // objects.
    instance.repository = repositoryProvider.get();
    instance.bookmarkStore = bookmarkStoreProvider.get();
    // The AppSettings goes into the field named preferences, not one named settings.
    instance.preferences = settingsProvider.get();
    instance.appHelper = appHelperProvider.get();
  }

  public static MembersInjector<BookmarksFragment> create(Provider<Repository> repositoryProvider, Provider<BookmarkStore> bookmarkStoreProvider, Provider<AppSettings> settingsProvider, Provider<AppHelper> appHelperProvider) {
    return new BookmarksFragmentInjector(repositoryProvider, bookmarkStoreProvider, settingsProvider, appHelperProvider);
  }
}
