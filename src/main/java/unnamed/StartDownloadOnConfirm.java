/*
 * Captures the activity and item when built, so the download can start later through the static
 * DownloadManager.startDownload once onConfirmed is called.
 */
package unnamed;

import android.app.Activity;

/**
 * Permission callback: once confirmed, starts the captured item through
 * DownloadManager.startDownload.
 */
public final class StartDownloadOnConfirm implements ConfirmDialog.ConfirmCallback {
    final DownloadManager manager;
    final Activity activity;
    final ModelVideo item;

    public StartDownloadOnConfirm(DownloadManager manager, Activity activity, ModelVideo item) {
        this.manager = manager;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onConfirmed() {
        DownloadManager.startDownload(activity, item);
    }
}
