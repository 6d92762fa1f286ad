package videodownloader.video.downloader.activity;

import unnamed.CrashLogger;
import unnamed.CompletionCallback;

final class HomeActivity$10 extends CompletionCallback {
    final HomeActivity activity;

    HomeActivity$10(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Only logs the failure through CrashLogger with a tagged message; nothing is rethrown or
     * shown.
     */
    @Override
    public final void onError(Throwable e) {
        CrashLogger.logException(activity, "aaj h " + e);
    }
}
