/*
 * Thin wrappers over the default SharedPreferences for long values. putLong writes with apply, so
 * getLong in this process sees the value at once while the disk write finishes later.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes single values in the default preferences.
 */
public final class PrefsHelper {
    public static long getLong(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }
}
