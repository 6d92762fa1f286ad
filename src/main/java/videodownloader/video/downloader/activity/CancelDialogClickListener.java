/*
 * Click handler for a dialog button built with a HomeActivity. The button index passed to onClick
 * is ignored.
 */
package videodownloader.video.downloader.activity;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    CancelDialogClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Only dismisses the dialog; the button has no other effect.
        dialog.dismiss();
    }
}
