/*
 * Opens HomeActivity's voice search from a popup entry.
 */
package videodownloader.video.downloader.activity;

import android.view.View;

import unnamed.ContentAnalytics;

final class VoiceSearchClickListener implements View.OnClickListener {
    final HomeActivity activity;

    VoiceSearchClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes the settings popup first, then logs the click and opens voice input.
        activity.dismissSettingsPopup();
        ContentAnalytics.logContentSelect(activity, "HomeActivity", "Nav More Click History");
        // startVoiceSearch does the work in HomeActivity; this listener holds nothing beyond the
        // activity reference.
        activity.startVoiceSearch();
    }
}
