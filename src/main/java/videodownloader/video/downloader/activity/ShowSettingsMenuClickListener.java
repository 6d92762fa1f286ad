/*
 * Closes the drawer and shows HomeActivity's settings popup when the nav "more" control is tapped.
 */
package videodownloader.video.downloader.activity;

import android.view.View;

import unnamed.ContentAnalytics;

final class ShowSettingsMenuClickListener implements View.OnClickListener {
    final HomeActivity activity;

    ShowSettingsMenuClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The drawer closes first, then showSettingsMenu runs, and analytics is logged last.
        this.activity.closeDrawerThen();
        HomeActivity.showSettingsMenu(this.activity);
        ContentAnalytics.logContentSelect(this.activity, "HomeActivity", "Click Nav More");
    }
}
