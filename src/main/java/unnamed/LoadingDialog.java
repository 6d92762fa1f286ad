/*
 * Keeps a single progress dialog in a static field and replaces it on each show.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One spinning dialog at a time, shown while a batch runs in the background.
 */
public final class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        // Closes the previous dialog first, so only one is ever showing.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Only dismiss() can close it; the back key does not.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the reference releases the dialog's Context even when it was no longer showing.
        dialog = null;
    }
}
