// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics), the crash reporter that
// AdLog reports to: each report goes to logcat.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
  public static void log(String message) {
    Log.w("Crashlytics", message);
  }

  public static void logException(Throwable error) {
    // The error is only logged here, while Crashlytics records it as a non-fatal report.
    Log.w("Crashlytics", error);
  }
}
