/*
 * Static helpers with no state, used to sort URLs and turn typed text into a load target.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * Tells web pages from the app's own pages, and turns typed text into a URL to load.
 */
public final class UrlUtil {
    /**
     * Case-insensitive match, anchored at the start, on one of six schemes followed by a colon.
     * For example, HTTPS:x and data:x match, but ftp:x does not.
     */
    private static final Pattern SCHEME = Pattern.compile("(?i)^(https?|file|about|content|data|javascript):.*");

    /**
     * The app's own pages: the blank home page and the bundled or generated files.
     */
    public static boolean isSpecialUrl(String url) {
        return url != null && (url.startsWith("file://") || url.startsWith("about:"));
    }

    /**
     * The home page is shown for about:blank.
     */
    public static boolean isStartPage(String url) {
        return "about:blank".equals(url);
    }

    /**
     * No web page: no URL, or one of the app's own pages.
     */
    public static boolean isBlank(String url) {
        return TextUtils.isEmpty(url) || isSpecialUrl(url);
    }

    /**
     * Text that is a URL, with or without its scheme, is returned as a URL. Anything else is
     * URL-encoded into searchFormat in place of "%s".
     */
    public static String formatQuery(String query, String searchFormat) {
        // query must not be null. Surrounding whitespace is trimmed first, so " HTTP:x " returns
        // HTTP:x.
        String text = query.trim();
        if (SCHEME.matcher(text).matches()) {
            return text;
        }
        // Only text without spaces that WEB_URL accepts, such as a bare host name, goes to
        // guessUrl, which adds a scheme. "two words" falls through to a search.
        if (text.indexOf(' ') < 0 && Patterns.WEB_URL.matcher(text).matches()) {
            return URLUtil.guessUrl(text);
        }
        try {
            // Every %s in searchFormat is replaced. UTF-8 is always supported, so the catch exists
            // only for the checked exception.
            return searchFormat.replace("%s", URLEncoder.encode(text, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
