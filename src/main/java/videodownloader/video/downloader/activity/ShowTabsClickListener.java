/*
 * Shows the tab switcher from the navigation control and closes the right drawer if it is open.
 * Exceptions from that work are caught and logged so they do not escape onClick, and the analytics
 * call runs in every case.
 */
package videodownloader.video.downloader.activity;

import android.view.View;

import unnamed.ContentAnalytics;
import unnamed.CrashLogger;

import videodownloader.video.downloader.fragment.BottomTabsFragment;

final class ShowTabsClickListener implements View.OnClickListener {
    final HomeActivity activity;

    ShowTabsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Tabs are shown only when the fragment is a BottomTabsFragment. Otherwise only the
            // analytics call below runs.
            if (this.activity.bottomTabsFragment instanceof BottomTabsFragment) {
                ((BottomTabsFragment) this.activity.bottomTabsFragment).showTabs();
                // The right drawer is closed only when it is open.
                if (this.activity.mDrawerLayout.isDrawerOpen(HomeActivity.getRightDrawer(this.activity))) {
                    this.activity.mDrawerLayout.closeDrawer(HomeActivity.getRightDrawer(this.activity));
                }
            }
        } catch (Exception e) {
            // Any exception is printed and then sent to CrashLogger with the "aaj b " prefix. The
            // analytics call below still runs afterwards.
            e.printStackTrace();
            CrashLogger.logException(this.activity, "aaj b " + e.toString());
        }
        ContentAnalytics.logContentSelect(this.activity, "HomeActivity", "Click Nav Tabs");
    }
}
