/*
 * Close button of the parsing bottom sheet. It dismisses the fragment, posts RefreshDownloadsEvent
 * on the default EventBus, then logs the click.
 */
package videodownloader.video.downloader.activity;

import android.view.View;

import unnamed.BottomSheetFragment;
import unnamed.ContentAnalytics;
import unnamed.RefreshDownloadsEvent;
import org.greenrobot.eventbus.EventBus;

final class CloseAdSheetClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final BottomSheetFragment fragment;

    CloseAdSheetClickListener(HomeActivity activity, BottomSheetFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the other close buttons, this passes false to dismiss before posting the
        // refresh event.
        fragment.dismiss(false);
        // The event carries no data, so every subscriber reloads whatever it shows from the
        // download records.
        EventBus.getDefault().post(new RefreshDownloadsEvent());
        ContentAnalytics.logContentSelect(activity, "DownloadDraw", "Parsing Click Close Dialog");
    }
}
