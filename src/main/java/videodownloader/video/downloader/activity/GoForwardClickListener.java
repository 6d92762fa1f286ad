/*
 * Steps the current tab forward one page and closes the drawer when forward history exists.
 */
package videodownloader.video.downloader.activity;

import android.view.View;

import unnamed.BrowserTab;
import unnamed.ContentAnalytics;

final class GoForwardClickListener implements View.OnClickListener {
    final HomeActivity activity;

    GoForwardClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Logging comes before the tab lookup here, unlike in the back listener, so a tap is
        // counted even when no tab is open.
        ContentAnalytics.logContentSelect(this.activity, "HomeActivity", "Click Nav Forward");
        BrowserTab tab = this.activity.tabManager.getCurrentTab();
        // Does nothing when no tab is open or there is no forward history, and in that case the
        // drawer stays as it is.
        if (tab != null && tab.canGoForward()) {
            tab.goForward();
            this.activity.closeDrawerThen();
        }
    }
}
