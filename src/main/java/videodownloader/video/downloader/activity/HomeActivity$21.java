package videodownloader.video.downloader.activity;

import android.view.View;

import unnamed.ContentAnalytics;

final class HomeActivity$21 implements View.OnClickListener {
    final HomeActivity activity;

    HomeActivity$21(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes the settings popup first, then logs the click and opens voice input.
        activity.dismissSettingsPopup();
        ContentAnalytics.logContentSelect(activity, "HomeActivity", "Nav More Click History");
        activity.startVoiceSearch();
    }
}
