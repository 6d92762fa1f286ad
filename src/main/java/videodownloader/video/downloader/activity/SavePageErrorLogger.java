package videodownloader.video.downloader.activity;

import unnamed.CrashLogger;
import unnamed.ph;

final class SavePageErrorLogger extends ph {
    final HomeActivity activity;

    SavePageErrorLogger(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Only logs the failure through CrashLogger with a tagged message; nothing is rethrown or
     * shown.
     */
    @Override
    public final void a(Throwable e) {
        CrashLogger.logException(activity, "aaj h " + e);
    }
}
