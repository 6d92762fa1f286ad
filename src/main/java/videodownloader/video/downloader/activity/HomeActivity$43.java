package videodownloader.video.downloader.activity;

import android.view.View;

import unnamed.ContentAnalytics;
import unnamed.CrashLogger;

import videodownloader.video.downloader.fragment.BottomTabsFragment;
import videodownloader.video.downloader.view.FixedDrawerLayout;

final class HomeActivity$43 implements View.OnClickListener {
    final HomeActivity activity;

    HomeActivity$43(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Tabs are shown only when the fragment is a BottomTabsFragment. Otherwise only the
            // analytics call below runs.
            if (this.activity.bottomTabsFragment instanceof BottomTabsFragment) {
                ((BottomTabsFragment) this.activity.bottomTabsFragment).showTabs();
                // The drawer is touched only when FixedDrawerLayout.g accepts the access$2800
                // view.
                if (FixedDrawerLayout.g(HomeActivity.access$2800(this.activity))) {
                    this.activity.mDrawerLayout.f(HomeActivity.access$2800(this.activity));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(HomeActivity.access$4600(this.activity), "aaj b " + e.toString());
        }
        ContentAnalytics.logContentSelect(this.activity, "HomeActivity", "Click Nav Tabs");
    }
}
