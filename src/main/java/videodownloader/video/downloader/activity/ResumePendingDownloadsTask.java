/*
 * A Runnable that hands HomeActivity to DownloadActionManager.resumePending when run, so pending
 * downloads resume at whatever moment the caller runs it.
 */
package videodownloader.video.downloader.activity;

import unnamed.DownloadActionManager;

final class ResumePendingDownloadsTask implements Runnable {
    final HomeActivity activity;

    ResumePendingDownloadsTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DownloadActionManager.resumePending(activity);
    }
}
