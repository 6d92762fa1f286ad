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
     * Load a URL in the currently selected tab.
     */
    void loadUrl(String url, boolean isNewTab);

    /**
     * Remove a tab at a given position in the tab list.
     */
    void removeTabAt(int position);


    /**
     * Insert the tab at index into the appropriate display area
     */
    void insertTabAt(int index);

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
    void selectTabAt(int progress);


    /**
     * addTab calls this after creating a tab and before any switch to it.
     */
    void refreshTabs();

    /**
     * TabRestorer calls this before updating the count and selecting the last tab.
     */
    void clearTabs();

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
