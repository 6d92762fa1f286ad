package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * TabController casts implementations to Activity and to TabCallbacks, so an implementation must
 * be both.
 */
public interface TabView {

    /**
     * Shows a confirmation dialog before a file URL is opened.
     *
     * @param clickListener the action to perform once confirmed
     */
    void showConfirmDialog(DialogInterface.OnClickListener clickListener);

    /**
     * Show the current tab's URL in the search field.
     */
    void updateUrl(String url, boolean isCurrent);

    /**
     * Remove a tab at a given position in the tab list.
     */
    void removeTabAt(int position);


    /**
     * Refresh the row of the tab at index
     */
    void updateTabAt(int index);

    /**
     * Report the number of tabs currently in use.
     */
    void setTabCount(int size);

    /**
     * Show the home page state.
     */
    void showHomePage();

    /**
     * Show the current tab's load progress, 0 to 100.
     */
    void updateProgress(int progress);


    /**
     * addTab calls this after creating a tab and before any switch to it.
     */
    void appendTab();

    /**
     * TabRestorer calls this before updating the count and selecting the last tab.
     */
    void refreshAllTabs();

    /**
     * showTab and closeTab call this before pausing or removing the current tab.
     */
    void hideTabs();

    /**
     * Set the view of the selected tab.
     *
     * @param view the view of the selected tab.
     */
    void setTabView(View view);

    /**
     * Closes the tab sheet.
     */
    void collapseTabs();
}
