/*
 * Opens DownloadVideosActivity at a position chosen from rl_download's tag and the download
 * counters in SettingsStore. The tag is state shared with HomeActivity: "0", "1" and any other
 * value lead to different positions. It also decides whether the unseen count is cleared after the
 * launch.
 */
package videodownloader.video.downloader.activity;

import android.content.Intent;
import android.view.View;

import unnamed.ContentAnalytics;
import unnamed.SettingsStore;

final class OpenDownloadsClickListener implements View.OnClickListener {
    final HomeActivity activity;

    OpenDownloadsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ContentAnalytics.logContentSelect(this.activity, "HomeActivity", "Click Nav Download");
        // The tag must be set: a null tag throws at equals.
        Object tag = this.activity.rl_download.getTag();
        // Worked example: tag "2" with 0 downloading and 3 downloaded gives 1. Tag "2" with 1
        // downloading gives 0. Tag "0" gives 0 whatever the counts are.
        int i = 0;
        // Position 1 is picked when the tag isn't "0", nothing is downloading and at least one
        // download is done. Otherwise position 0 is kept.
        if (!(tag.equals("0") || SettingsStore.getInstance(this.activity).downloadingCount > 0 || SettingsStore.getInstance(this.activity).downloadedCount == 0)) {
            i = 1;
        }
        // A tag of "1" forces position 1 whatever the counts are.
        if (tag.equals("1")) {
            i = 1;
        }
        Intent intent = new Intent(this.activity, DownloadVideosActivity.class);
        // The chosen index travels as the "position" int extra.
        intent.putExtra("position", i);
        // An existing DownloadVideosActivity is brought forward rather than stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.activity.startActivity(intent);
        // The tag is read again after the launch. With "1", the unseen count is reset, saved, and
        // the badge refreshed.
        if (this.activity.rl_download.getTag().equals("1")) {
            SettingsStore.getInstance(this.activity).unseenCount = 0;
            SettingsStore.getInstance(this.activity).save(this.activity);
            this.activity.refreshDownloadIndicator();
        }
    }
}
