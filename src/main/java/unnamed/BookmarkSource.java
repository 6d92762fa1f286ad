/*
 * Contract for fetching the bookmark list as a task and for obtaining a loader of changes.
 */
package unnamed;

import java.util.List;

public interface BookmarkSource {
    Task<List<SortableItem>> getBookmarkList();

    Loader getChangeStream();
}
