/*
 * A plain holder; SearchSuggestionsInjector assigns both package-private fields.
 */
package unnamed;

/**
 * Holds the settings and the bookmark source that the component injects for the search box.
 */
public final class SearchSuggestions {
    AppSettings settings;
    BookmarkSource bookmarkSource;
}
