/*
 * Starts downloading the chosen videos from the bottom sheet and then opens the downloading
 * screen, gated by ConfirmDialog.confirm. The immediate path and the confirmed callback run the
 * same two calls in the same order, so a change to one must be made to the other as well.
 */
package videodownloader.video.downloader.activity;

import android.view.View;

import java.util.ArrayList;

import unnamed.BottomSheetFragment;
import unnamed.ConfirmDialog;
import unnamed.DownloadingVideosFragment;

final class DownloadSelectedClickListener implements View.OnClickListener {
    /**
     * The position, list and fragment are passed unchanged to downloadFiles. The list is held by
     * reference, not copied, so selections changed after construction are what get downloaded.
     */
    final HomeActivity activity;
    final int position;
    final ArrayList localhideList;
    final BottomSheetFragment fragment;

    DownloadSelectedClickListener(HomeActivity activity, int position, ArrayList localhideList, BottomSheetFragment fragment) {
        this.activity = activity;
        this.position = position;
        this.localhideList = localhideList;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // When confirm returns true, the download starts right away. Otherwise the callback does
        // the same work after the user confirms.
        if (ConfirmDialog.confirm(activity, new ConfirmDialog.ConfirmCallback() {
            @Override
            public final void onConfirmed() {
                // Starts the downloads first, then opens the downloading screen.
                activity.downloadFiles(position, localhideList, fragment);
                DownloadingVideosFragment.launch(activity);
            }
        })) {
            activity.downloadFiles(position, localhideList, fragment);
            DownloadingVideosFragment.launch(activity);
        }
    }
}
