/*
 * Exercises SettingBrowserActivity under Robolectric. A row click flips a flag in the activity's
 * AppSettings and updates its switch and label. Choosing the first search engine opens a text
 * dialog whose value becomes the search URL unless it is blank. Confirming history clearing
 * empties the Repository and posts a HistoryClearedEvent. The test instance subscribes to the
 * default EventBus only around the clearing click and counts those events. Two helpers read
 * history through a Repository callback and find the EditText inside a dialog.
 */
package videodownloader.video.downloader.settings;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;
import unnamed.HistoryClearedEvent;
import unnamed.MediaItem;
import unnamed.Repository;
import unnamed.ResultCallback;
import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.setting.SettingBrowserActivity;
import videodownloader.video.downloader.app.VDApplication;

import java.util.ArrayList;
import java.util.List;

/** J15: browser settings write through AppSettings; a custom search URL; clearing history. */
@RunWith(RobolectricTestRunner.class)
public class SettingBrowserTest {
    /**
     * Declared volatile so that a write made on another thread is visible to the polling loop
     * below.
     */
    private volatile int historyCleared;

    @Subscribe
    public void onHistoryCleared(HistoryClearedEvent event) {
        historyCleared++;
    }

    @Test
    public void adBlockRowFlipsTheStoredFlagAndItsSwitch() {
        SettingBrowserActivity activity = Robolectric.buildActivity(SettingBrowserActivity.class).setup().get();
        // settings2 is the AppSettings instance the activity writes through, so reading it sees
        // each click at once.
        AppSettings settings = activity.settings2;
        boolean before = settings.isAdBlockEnabled();
        activity.findViewById(R.id.bi).performClick();
        assertEquals(!before, settings.isAdBlockEnabled());
        assertEquals(!before, ((SwitchCompat) activity.findViewById(R.id.i9)).isChecked());
        // After the click the label shows R.string.ex if the flag went off and R.string.ez if it
        // went on.
        assertEquals(activity.getString(before ? R.string.ex : R.string.ez),
                ((TextView) activity.findViewById(R.id.kr)).getText().toString());
    }

    @Test
    public void customSearchUrlIsStoredAndAnEmptyOneRefused() {
        SettingBrowserActivity activity = Robolectric.buildActivity(SettingBrowserActivity.class).setup().get();
        AppSettings settings = activity.settings2;
        String oldUrl = settings.getSearchUrl();
        TextView label = activity.findViewById(R.id.lu);

        // The row click opens a list dialog. Item 0 must set search engine 0 and then open a text
        // input dialog.
        activity.findViewById(R.id.bq).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(0, settings.getSearchEngine());
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // A value of two spaces must leave the stored URL unchanged.
        findEdit(input.getWindow().getDecorView()).setText("  ");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(oldUrl, settings.getSearchUrl());

        // The second round repeats the same dialog path with a real URL. The URL is stored, and
        // the label shows string cu, a colon, a space, then the URL.
        activity.findViewById(R.id.bq).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        input = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(input.getWindow().getDecorView()).setText("https://search.example/?q=");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://search.example/?q=", settings.getSearchUrl());
        assertEquals(activity.getString(R.string.cu) + ": https://search.example/?q=", label.getText().toString());
    }

    @Test
    public void clearingHistoryToastsAndPostsTheEvent() throws Exception {
        SettingBrowserActivity activity = Robolectric.buildActivity(SettingBrowserActivity.class).setup().get();
        Repository repository = ((VDApplication) activity.getApplication()).videoDao;
        // start() runs the visit, and the next line reads history back at once, expecting exactly
        // one entry.
        repository.visitHistoryItem("http://127.0.0.1/seen", "Seen").start();
        assertEquals(1, history(repository).size());
        // Registered only after the seed visit and unregistered in finally, so a failing click
        // cannot leave this instance subscribed for later tests.
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.bm).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // the job runs on the io thread and calls back on the main thread
            for (int i = 0; i < 200 && historyCleared == 0; i++) {
                // Up to 200 waits of 10 ms (about 2 seconds), idling the main looper each time so
                // the callback posted there can run.
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Exactly one event is expected; a count of two would mean the clear was posted twice.
        assertEquals(1, historyCleared);
        assertEquals(activity.getString(R.string.dz), ShadowToast.getTextOfLatestToast());
        assertEquals(0, history(repository).size());
    }

    /**
     * Collects the callback's result in a list and returns its first element. This works only when
     * getAllHistory calls back before subscribe returns; otherwise out.get(0) throws
     * IndexOutOfBoundsException.
     */
    private static List<MediaItem> history(Repository repository) {
        final List<List<MediaItem>> out = new ArrayList<>();
        repository.getAllHistory().subscribe(new ResultCallback<List<MediaItem>>() {
            @Override
            public void onResult(List<MediaItem> result) {
                out.add(result);
            }
        });
        return out.get(0);
    }

    /**
     * Depth-first search of the view tree that returns the first EditText found, or null if there
     * is none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof test in the loop condition makes the loop skip views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEdit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
