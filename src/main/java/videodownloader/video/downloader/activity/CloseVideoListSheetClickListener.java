/*
 * Close button of the files bottom sheet. It dismisses with true, posts RefreshDownloadsEvent and
 * logs the files label, in that order.
 */
package videodownloader.video.downloader.activity;

import android.view.View;

import unnamed.BottomSheetFragment;
import unnamed.ContentAnalytics;
import unnamed.RefreshDownloadsEvent;
import org.greenrobot.eventbus.EventBus;

final class CloseVideoListSheetClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final BottomSheetFragment fragment;

    CloseVideoListSheetClickListener(HomeActivity activity, BottomSheetFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Marks the fragment closed, then posts RefreshDownloadsEvent so download lists reload.
        fragment.dismiss(true);
        EventBus.getDefault().post(new RefreshDownloadsEvent());
        // Analytics is logged last, once the sheet is dismissed and the refresh is posted.
        ContentAnalytics.logContentSelect(activity, "DownloadDraw", "Files Click Close Dialog");
    }
}
