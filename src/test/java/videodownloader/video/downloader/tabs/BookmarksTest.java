/*
 * Starts the browser through Waits.start and adds a bookmark to the app's Repository, then drives
 * BookmarksFragment's list. A tap must load the bookmark's URL into the current tab, and a long
 * press must remove it from both the list and the repository. Waits.until follows each step that
 * changes the list, because the adapter count updates only later.
 */
package videodownloader.video.downloader.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MediaItem;
import unnamed.Repository;
import videodownloader.video.downloader.activity.BrowserActivity;
import videodownloader.video.downloader.app.VDApplication;
import videodownloader.video.downloader.fragment.BookmarksFragment;

/**
 * J6: the drawer lists the bookmarks; a tap opens one in the current tab, a long press deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    @Test
    public void drawerListsOpensAndDeletes() throws Exception {
        final BrowserActivity activity = Waits.start(null).get();
        Repository repository = VDApplication.getInstance().videoDao;
        MediaItem item = new MediaItem("https://example.com/saved", "Saved page");
        // subscribe(null) passes no callback; the fragment is told of the item separately below.
        repository.addBookmark(item).subscribe(null);

        final BookmarksFragment fragment = (BookmarksFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("TAG_BOOKMARK_FRAGMENT");
        // What the browser calls once a bookmark is added.
        fragment.onResult(item);
        final ListView list = (ListView) fragment.getView();
        // Waits until the list holds the one added bookmark.
        Waits.until(() -> list.getAdapter().getCount() == 1);

        list.performItemClick(null, 0, 0);
        assertEquals("https://example.com/saved", activity.getTabManager().getCurrentTab().getUrl());

        // Calls the long-click listener directly, with a null view, for row 0.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Waits.until(() -> list.getAdapter().getCount() == 0);
        assertFalse(repository.isBookmark("https://example.com/saved"));
    }
}
