/*
 * Routes diagnostic messages and exceptions either to Crashlytics or to the device log, depending
 * on static consent state in ConsentHelper. Any exception thrown while logging is caught and only
 * printed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public final class AdLog {

    public static void logMessage(final Context context, final String message) {
        try {
            // Null or empty messages are dropped without logging anything.
            if (!TextUtils.isEmpty(message)) {
                // Crashlytics gets the message only while the dialog flag is false and the context
                // is not in non-personalized mode. Once the flag is true, the message goes to
                // Logcat under the tag ad_log_util instead.
                if (!ConsentHelper.consentDialogShown) {
                    if (!ConsentHelper.isNonPersonalized(context)) {
                        Crashlytics.log(message);
                    }
                } else {
                    Log.e("ad_log_util", message);
                }
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    public static void logError(final Context context, Throwable error) {
        try {
            // The stack trace is printed whatever the consent state, before the Crashlytics check
            // runs.
            error.printStackTrace();

            if (!ConsentHelper.consentDialogShown) {
                if (!ConsentHelper.isNonPersonalized(context)) {
                    Crashlytics.logException(error);
                }
            }
            return;
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
    }
}
