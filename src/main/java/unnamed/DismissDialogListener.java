/*
 * Click listener for the dialog shown when the storage permission is permanently denied; a click
 * only dismisses that dialog.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
  final BaseDownloadActivity activity;
  final AlertDialog dialog;

  DismissDialogListener(BaseDownloadActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
