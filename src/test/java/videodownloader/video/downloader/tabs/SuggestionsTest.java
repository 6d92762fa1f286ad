/*
 * Robolectric tests for SuggestionAdapter. Each test starts the browser, stores the provider's
 * reply with cacheReply, and calls the adapter's filter. It then polls with Waits.until, which
 * idles the main looper so the rows that background filtering posts back reach the adapter. The
 * provider comes from the "suggestionType" key of the "settings" preferences, which is written
 * before the adapter is made; when nothing is written, the Google URL is the one read. A cached
 * reply must exist before filter is called.
 */
package videodownloader.video.downloader.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.MediaItem;
import unnamed.Repository;
import unnamed.SuggestionAdapter;
import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.BrowserActivity;
import videodownloader.video.downloader.app.VDApplication;

/**
 * J3: typing in the search box merges bookmarks, history and the chosen provider's reply into at
 * most five rows. The provider's host can't be reached here, so its reply is made by the test and
 * left where the app keeps a day's replies (a ".sgg" file named by the request URL).
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

    /**
     * The file name is the String.hashCode of the whole request URL plus ".sgg". The URL given
     * here must therefore equal the app's character for character, query encoding and case
     * included; any difference yields another name, and the reply is not found.
     */
    private static void cacheReply(String url, String reply) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), url.hashCode() + ".sgg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(reply.getBytes("ISO-8859-1"));
        out.close();
    }

    private static List<MediaItem> rows(SuggestionAdapter adapter) {
        List<MediaItem> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((MediaItem) adapter.getItem(i));
        }
        return rows;
    }

    @Test
    public void typingMergesBookmarksHistoryAndGoogle() throws Exception {
        BrowserActivity activity = Waits.start(null).get();
        Repository repository = VDApplication.getInstance().videoDao;
        repository.addBookmark(new MediaItem("https://news.test/", "Exam news")).subscribe(null);
        repository.visitHistoryItem("https://old.test/", "An example page").start();
        // The query is lower-case "exa" while the filter below gets "Exa", so the name only
        // matches if the adapter lowers the typed text before building the URL. hl follows the
        // default locale's language, as the app's request must for the names to agree.
        cacheReply("https://suggestqueries.google.com/complete/search?output=toolbar&oe=latin1&hl="
                        + Locale.getDefault().getLanguage() + "&q=" + URLEncoder.encode("exa", "ISO-8859-1"),
                "<?xml version=\"1.0\"?><toplevel>"
                        + "<CompleteSuggestion><suggestion data=\"exam\"/></CompleteSuggestion>"
                        + "<CompleteSuggestion><suggestion data=\"example\"/></CompleteSuggestion>"
                        + "</toplevel>");

        final SuggestionAdapter adapter = new SuggestionAdapter(activity, false);
        Thread.sleep(200);
        adapter.getFilter().filter("Exa");
        // Four rows are expected: the bookmark and the history entry, matched by title since
        // neither URL holds "exa", and the two provider suggestions.
        Waits.until(() -> adapter.getCount() >= 4);

        List<MediaItem> rows = rows(adapter);
        // Provider rows link to this string, a space and the quoted suggestion, with the bare
        // suggestion as title; for "exam" the link is prefix + " \"exam\"" and the title is
        // "exam".
        String prefix = activity.getString(R.string.fr);
        // The bookmark sorts first; the provider's rows and the history row follow in merge order.
        assertEquals("https://news.test/", rows.get(0).link);
        assertEquals(prefix + " \"exam\"", rows.get(1).link);
        assertEquals("exam", rows.get(1).title);
        assertEquals("https://old.test/", rows.get(2).link);
        assertEquals(prefix + " \"example\"", rows.get(3).link);
        assertTrue(rows.size() <= 5);
        // Asking for one past the last index gives null, not an exception.
        assertNull(adapter.getItem(adapter.getCount()));
    }

    @Test
    public void duckReplyIsCutAtFive() throws Exception {
        Waits.start(null);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("settings", 0).edit().putString("suggestionType", "SUGGESTION_DUCK").commit();
        cacheReply("https://duckduckgo.com/ac/?q=ca",
                "[{\"phrase\":\"cat\"},{\"phrase\":\"car\"},{\"phrase\":\"cab\"},{\"phrase\":\"can\"},"
                        + "{\"phrase\":\"cap\"},{\"phrase\":\"cas\"},{\"phrase\":\"caw\"}]");
        final SuggestionAdapter adapter = new SuggestionAdapter(app, false);
        adapter.getFilter().filter("ca");
        // Seven phrases arrive but exactly five rows stay. "cat" at index 0 and "cap" at index 4
        // show that the first five are kept in reply order and that "cas" and "caw" are dropped.
        Waits.until(() -> adapter.getCount() == 5);
        assertEquals("cat", ((MediaItem) adapter.getItem(0)).title);
        assertEquals("cap", ((MediaItem) adapter.getItem(4)).title);
    }

    @Test
    public void unreadableReplyGivesNoRowsAndFreesTheProvider() throws Exception {
        Waits.start(null);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("settings", 0).edit().putString("suggestionType", "SUGGESTION_BAIDU").commit();
        // Baidu's opensearch reply is an array whose second element lists the suggestions; "zz"
        // instead gets text that is not JSON.
        cacheReply("https://suggestion.baidu.com/su?ie=UTF-8&action=opensearch&wd=zz", "not json");
        cacheReply("https://suggestion.baidu.com/su?ie=UTF-8&action=opensearch&wd=zy",
                "[\"zy\",[\"zyx\",\"zyz\"]]");
        final SuggestionAdapter adapter = new SuggestionAdapter(app, false);
        adapter.getFilter().filter("zz");
        // A count of zero can't be waited for, so a fixed pause lets the failing request end.
        // until(() -> true) then idles the main looper once to run whatever that request posted.
        Thread.sleep(500);
        Waits.until(() -> true);
        assertEquals(0, adapter.getCount());
        // The failed reply must not keep the next query from asking the provider.
        adapter.getFilter().filter("zy");
        Waits.until(() -> adapter.getCount() == 2);
        assertEquals("zyx", ((MediaItem) adapter.getItem(0)).title);
    }
}
