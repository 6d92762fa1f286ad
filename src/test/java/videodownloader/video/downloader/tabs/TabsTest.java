/*
 * Robolectric tests of BrowserActivity's tabs, driven through its public calls, Ctrl key events
 * and the bottom tab sheet. After each step they check TabList's size, current index and
 * foreground flags. Each test starts a fresh activity that holds one tab. Eviction follows the
 * order in which tabs were last shown, so the tests pause a few milliseconds between steps.
 */
package videodownloader.video.downloader.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BottomSheetFragment;
import unnamed.BrowserTab;
import unnamed.TabList;
import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.BrowserActivity;

/**
 * J4: tabs in the running browser: new, switch, close, close all, and the oldest tab evicted at
 * ten.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private static BrowserActivity start() {
        return Waits.start(null).get();
    }

    @Test
    public void newSwitchCloseAndCloseAll() {
        BrowserActivity activity = start();
        TabList tabs = activity.getTabManager();
        assertEquals(1, tabs.size());

        // newTab with true makes the new tab current, so after two calls there are three tabs and
        // index 2, the last one added, is shown.
        activity.newTab("https://example.com/a", true);
        activity.newTab("https://example.com/b", true);
        assertEquals(3, tabs.size());
        assertEquals(2, tabs.currentTabIndex());
        assertEquals("https://example.com/b", tabs.getCurrentTab().getUrl());
        assertTrue(tabs.getCurrentTab().isForeground());

        // Switching makes only the chosen tab foreground; tab 2, shown until now, drops back.
        activity.onTabClicked(1);
        assertEquals(1, tabs.currentTabIndex());
        assertTrue(tabs.getTabAt(1).isForeground());
        assertFalse(tabs.getTabAt(2).isForeground());

        // Closing the current tab shows the next one.
        BrowserTab next = tabs.getTabAt(2);
        // Closing index 1 of three shifts the old index 2 down to 1, where it becomes current.
        activity.onTabCloseClicked(1);
        assertEquals(2, tabs.size());
        assertSame(next, tabs.getCurrentTab());
        assertTrue(next.isForeground());

        // Ctrl+T opens a tab, Ctrl+W closes the current one.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_T, 0, KeyEvent.META_CTRL_ON));
        assertEquals(3, tabs.size());
        // The KeyEvent arguments are downTime, eventTime, action, keyCode, repeat and metaState.
        // Ctrl+T must have shown its new tab: this closes the current tab, and closeAllTabs below
        // still finds next current, so the tab closed here is the new one.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_W, 0, KeyEvent.META_CTRL_ON));
        assertEquals(2, tabs.size());

        // Close all keeps only the current tab.
        activity.closeAllTabs();
        assertEquals(1, tabs.size());
        assertSame(next, tabs.getCurrentTab());
    }

    @Test
    public void oldestTabIsEvictedAtTen() throws Exception {
        BrowserActivity activity = start();
        TabList tabs = activity.getTabManager();
        // Nine more tabs make ten. The 2 ms pauses keep each step's time distinct, so no two tabs
        // tie in last-shown order.
        for (int i = 1; i < 10; i++) {
            Thread.sleep(2);
            activity.newTab("https://example.com/" + i, true);
        }
        assertEquals(10, tabs.size());
        BrowserTab first = tabs.getTabAt(0);
        BrowserTab second = tabs.getTabAt(1);
        // Showing the first tab again makes the second one the least recently used.
        Thread.sleep(2);
        activity.onTabClicked(0);

        Thread.sleep(2);
        // At ten tabs, adding one evicts tab 1, which was shown before every other tab. The count
        // stays at 10, and the new tab is the one shown.
        activity.newTab("https://example.com/new", true);
        assertEquals(10, tabs.size());
        assertTrue(tabs.tabs.contains(first));
        assertFalse(tabs.tabs.contains(second));
        assertEquals("https://example.com/new", tabs.getCurrentTab().getUrl());
    }
    @Test
    public void tabSheetListsAndClosesTabs() {
        BrowserActivity activity = start();
        TabList tabs = activity.getTabManager();
        activity.newTab("https://example.com/a", true);
        // R.id.i2 is the tab button; idling runs the work the click posted, so the sheet is
        // attached before findFragmentByTag looks for it.
        activity.findViewById(R.id.i2).performClick();
        ShadowLooper.idleMainLooper();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("BottomTabsFragment");
        RecyclerView list = sheet.getView().findViewById(R.id.ju);
        // An explicit measure and layout at 480 by 800 binds the rows, so
        // findViewHolderForAdapterPosition has holders to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 is the tab the browser started with, titled with the new_tab string.
        assertEquals(activity.getString(R.string.new_tab), ((TextView) first.findViewById(R.id.k1)).getText().toString());
        // A move undone before it ran leaves the row where layout puts it, with nothing pending.
        SimpleItemAnimator animator = (SimpleItemAnimator) list.getItemAnimator();
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        animator.animateMove(second, 0, 0, 0, 100);
        animator.animateMove(second, 0, 100, 0, 0);
        assertEquals(0f, second.itemView.getTranslationY(), 0f);
        assertFalse(animator.isRunning());

        // The row's close button closes its tab; the shown tab stays.
        BrowserTab shown = tabs.getCurrentTab();
        // Row 0's close button closes that first tab, which is not the current one, since newTab
        // above showed tab 1.
        first.findViewById(R.id.cj).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabs.size());
        assertSame(shown, tabs.getCurrentTab());

        // The sheet's "new tab" adds one and shows it; the sheet stays open and lists it.
        sheet.getView().findViewById(R.id.mq).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, tabs.size());
        assertEquals(1, tabs.currentTabIndex());
        assertTrue(((BottomSheetFragment) sheet).isShowing());
        assertEquals(2, list.getAdapter().getItemCount());
        // Closed, the tab button opens it again.
        sheet.getView().findViewById(R.id.d1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(((BottomSheetFragment) sheet).isShowing());
        // After R.id.d1 closed the sheet, the tab button shows the same fragment again, as this
        // kept reference now reports.
        activity.findViewById(R.id.i2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((BottomSheetFragment) sheet).isShowing());
    }
    @Test
    public void homeSearchLineFocusesTheSearchBox() {
        BrowserActivity activity = start();
        BrowserTab tab = activity.getTabManager().getCurrentTab();
        // A fresh tab shows its home view, which must be a ViewGroup; clicking its first child,
        // the search line, must move focus to R.id.ii.
        assertEquals(View.VISIBLE, tab.homeView.getVisibility());
        ((android.view.ViewGroup) tab.homeView).getChildAt(0).performClick();
        assertTrue(activity.findViewById(R.id.ii).hasFocus());
    }
}
