/*
 * Declares the store that holds the browser's bookmarks and history, with RepositoryImpl as its
 * SQLite form. Writes and reads come back as Tasks, which emit a value, or Loaders, which only
 * signal completion. isBookmark and count answer directly. Both kinds of record are matched by
 * url.
 */
package unnamed;

import java.util.List;

/**
 * The browser's bookmarks and history. Each Task emits once; each Loader completes once.
 */
public interface Repository {
    /**
     * Emits true when the bookmark was added, false when its url is already bookmarked.
     */
    Task<Boolean> addBookmark(MediaItem item);

    /**
     * Emits true when a bookmark with the item's url was deleted.
     */
    Task<Boolean> deleteBookmark(MediaItem item);

    /**
     * Adds every item whose url is not bookmarked yet.
     */
    Loader insertAll(List<MediaItem> items);

    Task<List<MediaItem>> getAllBookmarks();

    boolean isBookmark(String url);

    long count();

    /**
     * Records a visit: a known url gets the new title and time, a new one is inserted.
     */
    Loader visitHistoryItem(String url, String title);

    /**
     * Emits the history, most recent first, at most 100 items.
     */
    Task<List<MediaItem>> getAllHistory();

    /**
     * Removes every history item, not just older ones.
     */
    Loader deleteHistory();

    /**
     * Emits the bookmarks for the suggestion filter; history comes through RemoteSearchTask.
     */
    Task<List<MediaItem>> getSuggestionsTask();
}
