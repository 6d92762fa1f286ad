package videodownloader.video.downloader.activity;

import unnamed.DownloadActionManager;

final class HomeActivity$1 implements Runnable {
    final HomeActivity activity;

    HomeActivity$1(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DownloadActionManager.resumePending(activity);
    }
}
