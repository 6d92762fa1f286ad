/*
 * Logs each download error through CrashLogger, with a download prefix, using the application
 * context.
 */
package unnamed;

import android.content.Context;

/**
 * Reports a download error to the crash log.
 */
public final class CrashReporter {
    private final Context context;

    public CrashReporter(Context context) {
        // The application context is kept so a reporter never holds an activity alive.
        this.context = context.getApplicationContext();
    }

    public void report(Throwable error) {
        CrashLogger.logException(context, "download " + error);
    }
}
