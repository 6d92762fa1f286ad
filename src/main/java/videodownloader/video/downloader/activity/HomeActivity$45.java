package videodownloader.video.downloader.activity;

import android.view.View;

import unnamed.ContentAnalytics;

final class HomeActivity$45 implements View.OnClickListener {
    final HomeActivity activity;

    HomeActivity$45(HomeActivity activity) {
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
