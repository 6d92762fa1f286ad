/*
 * Gives code off the UI thread one shared Handler for posting UI work.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler on the main looper; work posted here runs on the UI thread.
 */
public final class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
