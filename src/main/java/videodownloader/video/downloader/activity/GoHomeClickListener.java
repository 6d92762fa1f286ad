/*
 * Sends the current tab to its home page. A tap while the search box has focus only moves focus
 * back to the tab.
 */
package videodownloader.video.downloader.activity;

import android.view.View;

import unnamed.BrowserTab;
import unnamed.ContentAnalytics;

final class GoHomeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    GoHomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BrowserTab tab = activity.tabManager.getCurrentTab();
        // With no tab open, the tap is neither logged nor acted on.
        if (tab == null)
            return;
        // The click is logged before the focus check, so it is counted even when home is not
        // shown.
        ContentAnalytics.logContentSelect(activity, "HomeActivity", "Click Home");
        // While the search box has focus, a home tap only clears focus and stays on the page.
        if (activity.searchView != null && activity.searchView.hasFocus()) {
            // Requesting focus on the tab is what takes focus off the search box.
            tab.requestFocus();
            return;
        }
        tab.showHome();
    }
}
