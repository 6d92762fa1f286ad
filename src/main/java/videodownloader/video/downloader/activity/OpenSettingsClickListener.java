/*
 * Leaves HomeActivity for SettingActivity from the settings popup.
 */
package videodownloader.video.downloader.activity;

import android.view.View;

import unnamed.ContentAnalytics;

import videodownloader.video.downloader.activity.setting.SettingActivity;

final class OpenSettingsClickListener implements View.OnClickListener {
    final HomeActivity activity;

    OpenSettingsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Dismisses the popup and logs the click before leaving for the settings screen.
        activity.dismissSettingsPopup();
        ContentAnalytics.logContentSelect(activity, "HomeActivity", "Nav More Click Setting");
        // SettingActivity.launch is given the activity, and HomeActivity itself is not finished
        // here.
        SettingActivity.launch(activity);
    }
}
