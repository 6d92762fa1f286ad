/*
 * Tests the Repository that VDApplication holds as videoDao, reading each Task's value on the
 * calling thread through Results.first. Bookmarks are unique by URL, history keeps one row per URL
 * with the newest visit first, suggestions and history deletion are checked together, and the old
 * bookmark file is migrated once, skipping lines it cannot read.
 */
package videodownloader.video.downloader.core;

import android.app.Application;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import unnamed.BookmarkStore;
import unnamed.MediaItem;
import unnamed.Repository;
import videodownloader.video.downloader.R;
import videodownloader.video.downloader.app.VDApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static videodownloader.video.downloader.core.Results.first;

/** J6/J3: the repository the app injects into VDApplication keeps bookmarks and history. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    private static Repository repository() {
        // Uses the application's own instance, so state persists between calls within a test.
        return ((VDApplication) RuntimeEnvironment.getApplication()).videoDao;
    }

    @Test
    public void aBookmarkIsAddedOnceListedAndDeleted() {
        Repository repo = repository();
        MediaItem item = new MediaItem("https://example.com/", "Example");
        assertTrue(first(repo.addBookmark(item)));
        // A second add with the same URL returns false even with another title, and the first
        // title is kept.
        assertFalse(first(repo.addBookmark(new MediaItem("https://example.com/", "Again"))));

        List<MediaItem> all = first(repo.getAllBookmarks());
        assertEquals(1, all.size());
        assertEquals("Example", all.get(0).title);
        // Bookmarks carry the R.drawable.d3 icon; history rows below carry R.drawable.ea.
        assertEquals(R.drawable.d3, all.get(0).icon);
        assertEquals(1, repo.count());

        assertTrue(first(repo.deleteBookmark(item)));
        assertFalse(repo.isBookmark("https://example.com/"));
        // Deleting a bookmark that is already gone returns false.
        assertFalse(first(repo.deleteBookmark(item)));
    }

    @Test
    public void historyKeepsOneRowPerUrlNewestFirstAndFeedsSuggestionsWithBookmarks() throws Exception {
        Repository repo = repository();
        repo.visitHistoryItem("https://a.test/", "A").start();
        // Spaces the visits apart in time so that "newest first" has distinct times to order by.
        pause();
        repo.visitHistoryItem("https://b.test/", "B").start();
        pause();
        repo.visitHistoryItem("https://a.test/", "A again").start();

        List<MediaItem> history = first(repo.getAllHistory());
        // Revisiting a.test updates its row rather than adding one: three visits give two rows.
        assertEquals(2, history.size());
        // The revisit moves a.test to the front and replaces its title.
        assertEquals("A again", history.get(0).title);
        assertEquals(R.drawable.ea, history.get(0).icon);

        first(repo.addBookmark(new MediaItem("https://c.test/", "C")));
        List<MediaItem> suggestions = first(repo.getSuggestionsTask());
        // Only the bookmark C is returned, though two history rows exist.
        assertEquals(1, suggestions.size());
        assertEquals("C", suggestions.get(0).title);

        repo.deleteHistory().start();
        assertEquals(0, first(repo.getAllHistory()).size());
    }

    @Test
    public void theOldBookmarkFileIsMigratedOnceSkippingBadLines() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Start-up work has finished before the file is written and read.
        Results.awaitStartup();
        File file = new File(app.getFilesDir(), "bookmarks.dat");
        try (FileWriter out = new FileWriter(file)) {
            // One readable line, one line that is not JSON, then another readable line in folder
            // "Work".
            out.write("{\"title\":\"One\",\"url\":\"https://one.test/\",\"folder\":\"\",\"order\":1}\n");
            out.write("not json\n");
            out.write("{\"title\":\"Two\",\"url\":\"https://two.test/\",\"folder\":\"Work\",\"order\":0}\n");
        }
        Repository repo = repository();
        // loadBookmarks reads the file and removes it, as the next assertion shows.
        repo.insertAll(BookmarkStore.loadBookmarks(app)).start();

        assertFalse(file.exists());
        List<MediaItem> all = first(repo.getAllBookmarks());
        assertEquals(2, all.size());
        // "Two" comes first: its order 0 sorts before order 1.
        assertEquals("Two", all.get(0).title);
        // The JSON folder value is stored as the item's source.
        assertEquals("Work", all.get(0).source);
        // The file is gone, so a second load finds nothing and the migration cannot repeat.
        assertTrue(BookmarkStore.loadBookmarks(app).isEmpty());
    }

    private static void pause() throws InterruptedException {
        // Thread.sleep moves the wall clock.
        Thread.sleep(5);
        // SystemClock.sleep moves Robolectric's paused clock, so both clocks advance.
        SystemClock.sleep(5);
    }
}
