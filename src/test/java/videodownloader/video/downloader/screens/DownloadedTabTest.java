/*
 * Robolectric tests of the finished-downloads tab of DownloadVideosActivity, driven through its
 * list rows, the popup menu, dialogs and the options menu. Before each test, setUp clears what
 * earlier tests left through Screens.settle and grants storage write permission. It then inserts
 * two finished records with files and one queued record without a file, so the tab should list
 * only the two finished ones. Rows are located by title rather than position. Results are checked
 * on screen, in RecordDao and among the files of the shared dl folder. Background work is waited
 * for by idling the main looper, sometimes inside a bounded sleep loop.
 */
package videodownloader.video.downloader.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.DownloadedVideosAdapter;
import unnamed.DownloadedVideosFragment;
import unnamed.ModelVideo;
import unnamed.RecordDao;
import unnamed.SettingsStore;
import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.BrowserActivity;
import videodownloader.video.downloader.activity.DownloadVideosActivity;
import videodownloader.video.downloader.activity.PreviewVideoActivity;

import static org.robolectric.Shadows.shadowOf;

/** J11: the finished-downloads tab, from records in the database and files on disk. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedTabTest {
    /**
     * Finished records from setUp. Times 1000 and 2000 make newer sort above older when the tab
     * lists newest first, and their fileDir is the dl folder that later file checks reuse.
     */
    private ModelVideo older;
    private ModelVideo newer;

    @Before
    public void setUp() throws Exception {
        // Must come before the inserts, because settle deletes every finished and queued record it
        // finds in RecordDao.
        Screens.settle();
        // Granted on the shadow application before any screen opens, so the screens built later
        // see the permission as held.
        shadowOf((Application) Screens.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        older = Screens.record("older.mp4", 2, 1000L, new byte[]{1, 2, 3});
        newer = Screens.record("newer.mp4", 2, 2000L, new byte[]{4, 5});
        // State 1 with no bytes gives a queued record with no file. It must not show among the
        // finished rows, and the batch delete test expects it to survive.
        Screens.record("queued.mp4", 1, 3000L, null);
    }

    /**
     * Opens the activity at tab position 1 and returns that tab's list after Screens.list forces a
     * measure and layout, so getChildAt yields rows.
     */
    private ListView openList() {
        DownloadVideosActivity activity = Screens.open(1);
        return Screens.list(Screens.fragment(activity, DownloadedVideosFragment.class));
    }

    /** Rows are found by title: a download another test class left running may add its own row. */
    private static int index(ListView list, String title) {
        // Only attached child views are scanned, so a title that is absent or not laid out gives
        // -1.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.lh)).getText().toString().equals(title)) {
                return i;
            }
        }
        return -1;
    }

    private static View row(ListView list, String title) {
        return list.getChildAt(index(list, title));
    }

    @Test
    public void listsFinishedNewestFirstAndRenames() {
        ListView list = openList();
        // Adjacent indices prove the order: newer (time 2000) sits directly above older (time
        // 1000).
        assertTrue(index(list, "newer.mp4") >= 0);
        assertEquals(index(list, "newer.mp4") + 1, index(list, "older.mp4"));

        row(list, "newer.mp4").findViewById(R.id.x).performClick();
        // The click on the row opens a popup, and position 1 in it is Rename, per the menu order
        // listed further down.
        Screens.clickPopupItem(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.lh);
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The dialog is prefilled with the file name without its .mp4 extension. The extension
        // comes back on save, as the check for renamed.mp4 shows.
        assertEquals("newer", name.getText().toString());
        // Spaces alone count as empty, so the name is judged after trimming.
        name.setText("  ");
        assertFalse("an empty name is refused", ok.isEnabled());
        name.setText("renamed");
        assertTrue(ok.isEnabled());
        ok.performClick();
        // Idling runs any work the rename posted to the main looper before the file and the record
        // are checked.
        ShadowLooper.idleMainLooper();

        File dir = new File(newer.fileDir);
        assertTrue(new File(dir, "renamed.mp4").exists());
        assertFalse(new File(dir, "newer.mp4").exists());
        // The record is renamed along with the file, and it is found by its new name.
        assertTrue(RecordDao.existsByFileName(Screens.app(), "renamed.mp4"));
        assertFalse(dialog.isShowing());

        // a tap on the row plays the video in the app's preview
        row(Screens.list(Screens.fragment((DownloadVideosActivity) activityOf(list), DownloadedVideosFragment.class)), "renamed.mp4").findViewById(R.id.eh).performClick();
        // getNextStartedActivity consumes the started intent from the shadow activity, so it is
        // read right after the tap.
        android.content.Intent play = shadowOf((android.app.Activity) activityOf(list)).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), play.getComponent().getClassName());
        // The extra carries the whole record as a Serializable, and it already holds the new name.
        assertEquals("renamed.mp4", ((ModelVideo) play.getSerializableExtra("modelVideo")).fileName);
    }

    /**
     * Unwraps ContextWrapper layers, such as a theme wrapper, until the Activity behind the list
     * is reached. A chain with no Activity in it ends in a cast failure.
     */
    private static android.content.Context activityOf(ListView list) {
        android.content.Context context = list.getContext();
        while (!(context instanceof android.app.Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    @Test
    public void sharesCopiesThePathAndDeletes() {
        ListView list = openList();
        row(list, "older.mp4").findViewById(R.id.x).performClick();
        // Position 0 is Share. The activity starts a chooser, and the real ACTION_SEND intent
        // travels inside it as EXTRA_INTENT.
        Screens.clickPopupItem(0);
        android.content.Intent chooser = shadowOf((android.app.Activity) activityOf(list)).getNextStartedActivity();
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // Only the end of the stream URI is checked, so its scheme and folder prefix are left
        // free.
        assertTrue(send.getParcelableExtra(android.content.Intent.EXTRA_STREAM).toString().endsWith("older.mp4"));

        row(list, "older.mp4").findViewById(R.id.x).performClick();
        Screens.clickPopupItem(3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                Screens.app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(older.getFilePath(Screens.app()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(list, "older.mp4").findViewById(R.id.x).performClick();
        // Share, Rename, Go to website, Download location, Delete
        Screens.clickPopupItem(4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the delete.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(new File(older.fileDir, "older.mp4").exists());
        assertFalse(RecordDao.existsByFileName(Screens.app(), "older.mp4"));
        // One finished record, newer, remains. The queued record from setUp is not part of
        // getDownloadedPage.
        assertEquals(1, RecordDao.getDownloadedPage(Screens.app(), 0).size());
    }

    @Test
    public void pagesOfEightLoadMoreAtTheEndAndBatchDelete() throws Exception {
        for (int i = 0; i < 8; i++) {
            // Eight more finished records with times 100 to 107, all older than older (1000), so
            // they sort after it. With setUp's two, that makes ten finished records.
            Screens.record("more" + i + ".mp4", 2, 100L + i, new byte[]{(byte) i});
        }
        DownloadVideosActivity activity = Screens.open(1);
        DownloadedVideosFragment fragment = Screens.fragment(activity, DownloadedVideosFragment.class);
        ListView list = Screens.list(fragment);
        // The first page holds eight: newer, older, then more7 down to more2. more1 and more0 fall
        // on the second page.
        assertEquals(8, videoRows(list));
        assertEquals(index(list, "newer.mp4") + 1, index(list, "older.mp4"));

        // scrolling stops at the end: the next page comes in
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        // The fragment's scroll listener is read from AbsListView's private field by reflection,
        // since the class offers no getter. This depends on that framework field name.
        AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) field.get(list);
        // Reporting first 0 with visible and total both equal to the count tells the listener the
        // end is on screen, before the idle state arrives.
        listener.onScroll(list, 0, list.getCount(), list.getCount());
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Ten rows: the second page added more1 and more0.
        assertEquals(10, videoRows(Screens.list(fragment)));

        // delete mode shows the storage line; select all, then delete removes every record and file
        fragment.onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.jd).getVisibility());
        // Only the prefix is checked, because the storage figures depend on the disk.
        assertTrue(((TextView) fragment.getView().findViewById(R.id.jc)).getText().toString().startsWith("Used "));
        fragment.onOptionsItemSelected(new RoboMenuItem(3));
        fragment.onOptionsItemSelected(new RoboMenuItem(2));
        // Deleting runs off the main thread. The loop polls up to 200 times with 20 ms sleeps,
        // about four seconds, and idles the looper so posted list updates apply.
        for (int i = 0; i < 200 && !RecordDao.getDownloadedPage(activity, 0).isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertTrue(RecordDao.getDownloadedPage(activity, 0).isEmpty());
        assertFalse(new File(older.fileDir, "more3.mp4").exists());
        assertEquals(0, videoRows(Screens.list(fragment)));
        // The queued record from setUp is untouched, so the batch delete removed only finished
        // records.
        assertEquals(1, RecordDao.getQueued(activity).size());
    }

    /**
     * Counts visible rows whose title is one of this class's own files, so rows another test class
     * left behind are ignored.
     */
    private static int videoRows(ListView list) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            String title = ((TextView) list.getChildAt(i).findViewById(R.id.lh)).getText().toString();
            rows += list.getChildAt(i).findViewById(R.id.eh).getVisibility() == View.VISIBLE
                    && title.matches("newer.mp4|older.mp4|more\\d.mp4") ? 1 : 0;
        }
        return rows;
    }

    @Test
    public void finishedDownloadsAndNoneRunningMarkTheBrowserButtonWhichOpensThisTab() {
        // The count is reset to 0 on the shared SettingsStore, so the result depends only on
        // setUp's records and the tab opened next.
        SettingsStore.getInstance(Screens.app()).downloadedCount = 0;
        // The tab at position 1 is built through resume and then paused, so its lifecycle has run
        // before the browser is built.
        Robolectric.buildActivity(DownloadVideosActivity.class, new Intent().putExtra("position", 1)).setup().pause();
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.applicationInfo = new ApplicationInfo();
        // A package under the WebView provider's name is installed in the shadow package manager
        // before BrowserActivity is built.
        shadowOf(Screens.app().getPackageManager()).installPackage(webView);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        assertEquals(View.VISIBLE, browser.findViewById(R.id.mw).getVisibility());
        browser.findViewById(R.id.hz).performClick();
        // The click starts an intent whose position extra is 1, the same tab index that
        // Screens.open(1) uses for this tab.
        assertEquals(1, shadowOf(browser).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void missingFileGoesBackToTheDownloadList() {
        // Only the file is removed. The record stays finished, so its row still shows.
        new File(older.fileDir, "older.mp4").delete();
        ListView list = openList();
        // Tapping a row whose file is gone shows a toast and moves the record back to the queue
        // instead of playing it.
        row(list, "older.mp4").findViewById(R.id.eh).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Screens.app().getString(R.string.di), ShadowToast.getTextOfLatestToast());
        // One finished record is left, newer. older is now in the queued list next to queued.mp4.
        assertEquals(1, RecordDao.getDownloadedPage(Screens.app(), 0).size());
        boolean queued = false;
        for (ModelVideo video : RecordDao.getQueued(Screens.app())) {
            // The |= keeps the flag set once any queued record is older.mp4.
            queued |= video.getFileName().equals("older.mp4");
        }
        assertTrue(queued);
    }

    /**
     * Audio and package rows look up their title or icon off the main thread. A row reused for
     * another item meanwhile shows only that item: here a zip, which has no thumbnail.
     */
    @Test
    public void aRowReusedWhileItsLookupRunsKeepsItsNewItem() throws Exception {
        DownloadedVideosFragment fragment = Screens.fragment(Screens.open(1), DownloadedVideosFragment.class);
        // The file helper writes empty files and sets the given fileType, so each row is told
        // apart only by its type and name.
        ModelVideo apk = file("tool.apk", 5);
        PackageInfo info = new PackageInfo();
        info.applicationInfo = new ApplicationInfo();
        // Archive info is registered for the apk's path, so the package lookup for that row has a
        // result.
        shadowOf(Screens.app().getPackageManager()).setPackageArchiveInfo(apk.getFilePath(Screens.app()), info);
        DownloadedVideosAdapter adapter = new DownloadedVideosAdapter(fragment,
                new ArrayList<>(Arrays.asList(file("song.mp3", 4), apk, file("pack.zip", 6))));
        ListView list = Screens.list(fragment);
        // The row built for position 0 is reused at once for position 2 while its lookup may still
        // be running. The next line does the same with position 1's row.
        View fromAudio = adapter.getView(2, adapter.getView(0, null, list), list);
        View fromPackage = adapter.getView(2, adapter.getView(1, null, list), list);
        // the lookups run in order: once this row's icon is in, the ones before it have ended
        View icon = adapter.getView(1, null, list).findViewById(R.id.ew);
        // Up to 500 polls of 20 ms, about ten seconds.
        for (int i = 0; i < 500 && icon.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Both reused rows stay invisible there, so the lookups they started did not write into
        // rows that now show the zip.
        assertEquals(View.INVISIBLE, fromAudio.findViewById(R.id.ew).getVisibility());
        assertEquals(View.INVISIBLE, fromPackage.findViewById(R.id.ew).getVisibility());
    }

    /**
     * Builds a record for an empty file in the dl folder and does not insert it. The folder
     * already exists, because setUp's Screens.record calls made it.
     */
    private static ModelVideo file(String name, int type) throws Exception {
        ModelVideo video = new ModelVideo();
        video.fileDir = new File(Screens.app().getFilesDir(), "dl").getAbsolutePath();
        video.fileName = name;
        video.fileType = type;
        new FileOutputStream(new File(video.fileDir, name)).close();
        return video;
    }
}
