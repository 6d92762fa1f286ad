/*
 * Stateless static helpers: dp-to-pixel rounding, trailing-slash trimming, clipboard text, URL and
 * host checks, short toasts and quiet closing of streams.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Patterns;
import android.widget.Toast;

import java.io.Closeable;
import java.io.IOException;

/**
 * Small helpers for sizes, URLs, the clipboard, messages and streams.
 */
public final class CommonUtils {

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
     * + 0.5 = 28. It uses the system display metrics, not a context's.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Drops one trailing slash, so "example.com/" shows as "example.com".
     */
    public static String trimUrl(String url) {
        // Only one slash goes: "a.com//" becomes "a.com/". Null passes through as null.
        if (url != null && url.endsWith("/")) {
            return url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * The text of the first clipboard item, or null when the clipboard is empty.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText turns URI or intent items into text; the result is trimmed, so a
        // whitespace-only clip returns "" rather than null.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text != null ? text.toString().trim() : null;
    }

    /**
     * True for a web address with an http or https scheme.
     */
    public static boolean isUrl(String text) {
        if (text == null) {
            return false;
        }
        String lower = text.toLowerCase();
        return (lower.startsWith("http://") || lower.startsWith("https://")) && Patterns.WEB_URL.matcher(text).matches();
    }

    /**
     * The host of the URL, or "" when it has none.
     */
    public static String getHost(String url) {
        // A string without a scheme, such as "example.com/x", parses with a null host and yields
        // "".
        String host = url != null ? Uri.parse(url).getHost() : null;
        return host != null ? host : "";
    }

    public static void showMessage(Context context, int resId) {
        // A toast needs a thread with a Looper, so callers normally use the main thread.
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // The failure is only printed; the caller never learns that close failed.
                e.printStackTrace();
            }
        }
    }
}
