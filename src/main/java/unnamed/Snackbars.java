/*
 * Anchors the bar to android.R.id.content and recolours its view; the caller still has to show the
 * returned Snackbar.
 */
package unnamed;

import android.app.Activity;
import android.support.design.widget.Snackbar;

/**
 * A short snackbar over the activity's content, on the given background colour.
 */
public final class Snackbars {

    public static Snackbar make(Activity activity, String text, int color) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(color);
        return snackbar;
    }
}
