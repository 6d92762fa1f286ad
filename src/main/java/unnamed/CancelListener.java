/*
 * Closes the SD card warning without notifying anyone, so the folder choice stays unchanged.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Cancel button of the SD card warning: closes it and keeps the current folder.
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    /**
     * The dialog is not stored, since onClick needs only the DialogInterface it is given.
     */
    public CancelListener(WarnDialog warnDialog) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
