/*
 * Confirms the SD card choice by dismissing the warning and then calling
 * warnDialog.listener.onSdCardSelected.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * OK button of the SD card warning: closes it and reports the SD card as chosen.
 */
public final class ConfirmListener implements DialogInterface.OnClickListener {
    private final WarnDialog warnDialog;

    public ConfirmListener(WarnDialog warnDialog) {
        this.warnDialog = warnDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // warnDialog.listener must be set before the click, or this throws NullPointerException
        // after the dialog has already closed.
        warnDialog.listener.onSdCardSelected();
    }
}
