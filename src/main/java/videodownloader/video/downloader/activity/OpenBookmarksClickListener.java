/*
 * Opens HomeActivity's right drawer from the settings popup's bookmark entry and logs the tap.
 */
package videodownloader.video.downloader.activity;

import android.view.View;

import unnamed.ContentAnalytics;

final class OpenBookmarksClickListener implements View.OnClickListener {
    final HomeActivity activity;

    OpenBookmarksClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Dismisses the settings popup and logs the click before calling mDrawerLayout.
        activity.dismissSettingsPopup();
        ContentAnalytics.logContentSelect(activity, "HomeActivity", "Nav More Click Book Mark");
        // getRightDrawer is static and takes the activity. It returns the drawer view that
        // openDrawer then opens.
        activity.mDrawerLayout.openDrawer(HomeActivity.getRightDrawer(activity));
    }
}
