package videodownloader.video.downloader.activity;

import unnamed.CrashLogger;
import unnamed.CompletionCallback;

/**
 * An error callback for an operation started from HomeActivity. It overrides only onError and
 * keeps the activity for CrashLogger.
 */
final class SavePageErrorLogger extends CompletionCallback {
    final HomeActivity activity;

    SavePageErrorLogger(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Only logs the failure through CrashLogger with a tagged message; nothing is rethrown or
     * shown.
     */
    @Override
    public final void onError(Throwable e) {
        // The message is the "aaj h " prefix followed by the throwable's toString.
        CrashLogger.logException(activity, "aaj h " + e);
    }
}
