/*
 * Dismisses the prompt's AlertDialog, catching any failure so a dismissal never throws.
 */
package unnamed;

import android.support.v7.app.AlertDialog;

/**
 * The prompt shown when the download button is tapped on a page with no known videos. Its two
 * buttons are ClosePromptListener (close) and ParsePageAnywayListener (look for videos anyway).
 */
public final class DownloadPromptDialog {

    /**
     * A dialog whose window is already gone cannot be dismissed; that is logged, not thrown.
     */
    final void close(AlertDialog dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            // The failure is logged with the dialog's own context, so it is still recorded
            // although the dialog could not be closed.
            CrashLogger.logException(dialog.getContext(), "aar b " + e.toString());
        }
    }
}
