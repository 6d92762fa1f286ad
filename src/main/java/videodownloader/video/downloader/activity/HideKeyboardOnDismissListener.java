/*
 * Hides the soft keyboard when a dialog shown from HomeActivity is dismissed, using the window
 * token of whichever view holds focus.
 */
package videodownloader.video.downloader.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardOnDismissListener implements DialogInterface.OnDismissListener {
    final HomeActivity activity;

    HideKeyboardOnDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Closes the keyboard when the dialog goes away, whatever dismissed it.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, a fresh View is used so getWindowToken is never called on
            // null.
            view = new View(activity);
        }
        // If the input method service is unavailable, the keyboard is left as it is. The flags
        // argument 0 passes no extra hide flags.
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
