/*
 * Runs the site actions through Loader and Task on the calling thread and checks that a saved site
 * is one row per URL: saving a URL again replaces its title. Deleting one site and clearing all
 * are checked through CountSitesAction and GetSiteAction.
 */
package videodownloader.video.downloader.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ClearSitesAction;
import unnamed.CountSitesAction;
import unnamed.DeleteSiteAction;
import unnamed.GetSiteAction;
import unnamed.Loader;
import unnamed.MediaItem;
import unnamed.SaveSiteAction;
import unnamed.Task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static videodownloader.video.downloader.core.Results.first;

/** J6: saved sites through the component's SiteDatabase, one row per url. */
@RunWith(RobolectricTestRunner.class)
public class SiteActionsTest {

    @Test
    public void aSiteIsSavedOncePerUrlThenDeletedAndCleared() {
        Loader.create(new SaveSiteAction("https://v.test/", "Videos")).start();
        // The same URL again replaces the title instead of adding a row.
        Loader.create(new SaveSiteAction("https://v.test/", "Videos 2")).start();
        Loader.create(new SaveSiteAction("https://w.test/", "More")).start();

        // Two rows for three saves, because two of them share a URL.
        assertEquals(2L, (long) first(Task.<Long>create(new CountSitesAction())));
        MediaItem site = first(Task.<MediaItem>create(new GetSiteAction("https://v.test/")));
        assertEquals("Videos 2", site.title);

        Loader.create(new DeleteSiteAction("https://v.test/")).start();
        // GetSiteAction emits null for a URL that is no longer saved.
        assertNull(first(Task.<MediaItem>create(new GetSiteAction("https://v.test/"))));

        Loader.create(new ClearSitesAction()).start();
        // Clearing leaves a count of zero.
        assertEquals(0L, (long) first(Task.<Long>create(new CountSitesAction())));
    }
}
