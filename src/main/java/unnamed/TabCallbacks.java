/*
 * Lets tabs, the tab sheet and the bookmarks drawer call back into the browser screen without
 * depending on its class. Tab list clicks, bookmark events, page menu actions, full-screen views,
 * new or closed windows, toolbar visibility and voice search all go through it.
 */
package unnamed;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * What the tabs, the tab sheet and the bookmarks drawer ask of the browser screen.
 */
public interface TabCallbacks {
    TabList getTabManager();

    /**
     * Long click on a tab row: offers to close that tab or all tabs.
     */
    void onTabLongClicked(int position);

    /**
     * Closes all tabs but the current one.
     */
    void closeAllTabs();

    void updateTab(BrowserTab tab);

    void onTabCloseClicked(int position);

    void onTabClicked(int position);

    void onNewTabClicked();

    void onBookmarkClicked(MediaItem item);

    void onBookmarkAdded(MediaItem item);

    void refreshBookmarks();

    void refreshDownloads();

    void handleMenuAction(int action, String url);

    void savePage(String title, String url);

    void exitHomePage();

    /**
     * callback receives the chosen file Uris, in the form WebChromeClient's file chooser uses.
     */
    void openFileChooser(ValueCallback<Uri[]> callback);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, int orientation);

    void exitFullscreen();

    void onCreateWindow(Message message);

    /**
     * A page closed its own window.
     */
    void onCloseWindow(BrowserTab tab);

    void hideToolbar();

    void showToolbar();

    void toggleRightDrawer();

    boolean isDarkTheme();

    void startVoiceSearch();
}
