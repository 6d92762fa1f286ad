/*
 * Builds a plain-text ACTION_SEND intent carrying the url and wraps it in a chooser titled with
 * the page title.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a page link through the system chooser.
 */
public final class ShareHelper {
    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void share(String url, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject extra is added only when a title is given; the url is always sent as the
        // text.
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
