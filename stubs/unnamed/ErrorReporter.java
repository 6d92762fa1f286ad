// Stand-in for the crash-reporting SDK that AdLog reports to (Crashlytics' log and
// logException): each report goes to logcat.
package unnamed;

import android.util.Log;

public final class ErrorReporter {
  public static void report(String message) {
    Log.w("ErrorReporter", message);
  }

  public static void report(Throwable error) {
    Log.w("ErrorReporter", error);
  }
}
