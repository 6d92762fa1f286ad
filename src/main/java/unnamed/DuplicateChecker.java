package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Two links are the same media when they differ only in their query or fragment, as links to one
 * file with changing tokens do.
 */
public final class DuplicateChecker {
    private static DuplicateChecker instance;

    private DuplicateChecker() {
    }

    public static synchronized DuplicateChecker getInstance() {
        if (instance == null) {
            instance = new DuplicateChecker();
        }
        return instance;
    }

    /**
     * Empty or null input is never a match. Two links without a path also do not match, even with
     * equal hosts.
     */
    public static boolean isSameLink(Context context, String link, String other) {
        if (TextUtils.isEmpty(link) || TextUtils.isEmpty(other)) {
            return false;
        }
        Uri a = Uri.parse(link);
        Uri b = Uri.parse(other);
        return !TextUtils.isEmpty(a.getPath()) && TextUtils.equals(a.getHost(), b.getHost()) && TextUtils.equals(a.getPath(), b.getPath());
    }
}
