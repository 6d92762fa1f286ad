/*
 * Dagger members injector for BookmarkStore: create captures three providers, and injectMembers
 * assigns one value from each to the store's fields, in a fixed order.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills repository, bookmarkSource and settings of a BookmarkStore from their providers.
 */
public final class BookmarkStoreInjector implements MembersInjector<BookmarkStore> {
  private final Provider<Repository> repositoryProvider;
  private final Provider<BookmarkSource> bookmarkSourceProvider;
  private final Provider<AppSettings> settingsProvider;

  private BookmarkStoreInjector(Provider<Repository> repositoryProvider, Provider<BookmarkSource> bookmarkSourceProvider, Provider<AppSettings> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.bookmarkSourceProvider = bookmarkSourceProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(BookmarkStore instance) {
    // A null target throws NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider anew, so unscoped providers give each store its own
    // repository, source and settings.
    instance.repository = repositoryProvider.get();
    instance.bookmarkSource = bookmarkSourceProvider.get();
    instance.settings = settingsProvider.get();
  }

  public static MembersInjector<BookmarkStore> create(Provider<Repository> repositoryProvider, Provider<BookmarkSource> bookmarkSourceProvider, Provider<AppSettings> settingsProvider) {
    return new BookmarkStoreInjector(repositoryProvider, bookmarkSourceProvider, settingsProvider);
  }
}
