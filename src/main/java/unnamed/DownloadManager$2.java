package unnamed;

import android.app.Activity;

/**
 * Permission callback: once confirmed, starts the captured item through
 * DownloadManager.startDownload.
 */
public final class DownloadManager$2 implements PermissionGate.PermissionCallback {
    final DownloadManager manager;
    final Activity activity;
    final DownloadItem item;

    public DownloadManager$2(DownloadManager manager, Activity activity, DownloadItem item) {
        this.manager = manager;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onConfirm() {
        DownloadManager.startDownload(activity, item);
    }
}
