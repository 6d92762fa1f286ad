/*
 * Dagger MembersInjector. create stores the two Providers. Each injectMembers call asks both
 * providers for a value and assigns them to the instance's fields, settings before bookmarkSource.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills settings and bookmarkSource of a SearchSuggestions from their providers.
 */
public final class SearchSuggestionsInjector implements MembersInjector<SearchSuggestions> {
  private final Provider<AppSettings> settingsProvider;
  private final Provider<BookmarkSource> bookmarkSourceProvider;

  private SearchSuggestionsInjector(Provider<AppSettings> settingsProvider, Provider<BookmarkSource> bookmarkSourceProvider) {
    this.settingsProvider = settingsProvider;
    this.bookmarkSourceProvider = bookmarkSourceProvider;
  }

  @Override
  public void injectMembers(SearchSuggestions instance) {
    // A null instance fails at once with a NullPointerException, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
    instance.bookmarkSource = bookmarkSourceProvider.get();
  }

  /**
   * The constructor is private, so this factory is the only way to build one.
   */
  public static MembersInjector<SearchSuggestions> create(Provider<AppSettings> settingsProvider, Provider<BookmarkSource> bookmarkSourceProvider) {
    return new SearchSuggestionsInjector(settingsProvider, bookmarkSourceProvider);
  }
}
