/*
 * Reads the extra JSON configuration straight from shared preferences on each call; init must run
 * first, or the getter returns "".
 */
package unnamed;

import android.content.Context;

/**
 * The app's extra configuration: the "extends_data" JSON that RemoteConfig caches in the
 * "ServerConfig" preferences.
 */
public final class Config {
    /**
     * Holds the application context, so no Activity is kept alive by this static.
     */
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Empty until a fetch has cached the value, or before init.
     */
    public static String getConfigJson() {
        if (context == null) {
            return "";
        }
        // Reads preferences on every call, so a newer cached value shows up at once.
        return context.getSharedPreferences("ServerConfig", Context.MODE_PRIVATE).getString("extends_data", "");
    }
}
