/*
 * Package-manager lookups for the app's own version and for other installed packages, plus the
 * ads-enabled flag that AdShowGate checks. The lookups catch NameNotFoundException and return ""
 * or false instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public final class AppVersion {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * "name(code)", e.g. "1.2.0(12)", for feedback mails.
     */
    public static String getVersionInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName + "(" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask only for basic info; reaching the next line means the package manager
            // knows the package.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Pauses (false) or resumes (true) the scheduled ads; AdShowGate reads it.
     */
    public static void setEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_ads_enabled", enabled).apply();
    }

    public static boolean isEnabled(Context context) {
        // The flag defaults to true, so ads stay enabled until setEnabled(false) is called. It
        // lives in the default preferences, not in AppSettings' "settings" file.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_ads_enabled", true);
    }
}
