/*
 * Steps the current browser tab back one page when the back control is tapped, then closes the
 * drawer.
 */
package videodownloader.video.downloader.activity;

import android.view.View;

import unnamed.BrowserTab;
import unnamed.ContentAnalytics;

final class GoBackClickListener implements View.OnClickListener {
    final HomeActivity activity;

    GoBackClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BrowserTab tab = activity.tabManager.getCurrentTab();
        if (tab == null)
            return;
        // The click is logged only when a tab exists, and before the history check, so taps with
        // no history still count.
        ContentAnalytics.logContentSelect(activity, "HomeActivity", "Click Nav Back");
        // With no history, the click is only logged. The drawer is closed only after an actual
        // back step.
        if (tab.canGoBack()) {
            tab.goBack();
            activity.closeDrawerThen();
        }
    }
}
