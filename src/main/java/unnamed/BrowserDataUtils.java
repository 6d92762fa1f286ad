/*
 * Wipes stored browsing data. clearHistory deletes the app's history table through the
 * application's videoDao, then clears the WebView's saved form entries and HTTP auth logins;
 * clearCookies removes every WebView cookie and writes that removal to storage.
 */
package unnamed;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebViewDatabase;

import videodownloader.video.downloader.app.VDApplication;

/**
 * Clears the browser's stored data. Both methods block, so callers run them off the main thread
 * where they can.
 */
public final class BrowserDataUtils {

    /**
     * Deletes the browser's history table, then what the WebView remembers of visited pages: form
     * entries and HTTP logins.
     */
    public static void clearHistory(Context context) {
        ((VDApplication) context.getApplicationContext()).videoDao.deleteHistory().start();
        WebViewDatabase database = WebViewDatabase.getInstance(context);
        database.clearFormData();
        database.clearHttpAuthUsernamePassword();
    }

    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // A null callback means nothing reports back whether any cookie was removed.
        cookieManager.removeAllCookies(null);
        // flush writes the removal to storage now rather than at the WebView's next sync, so it
        // holds even if the process ends soon after.
        cookieManager.flush();
    }
}
