/*
 * Click listener for the open-settings button of the permanently-denied permission dialog. It
 * dismisses the dialog, then opens the system details screen for this app's package. Any failure
 * to start that screen is only printed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;

final class OpenSettingsListener implements View.OnClickListener {
  final BaseDownloadActivity activity;

  final AlertDialog dialog;

  OpenSettingsListener(BaseDownloadActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
    try {
      Uri uri = Uri.parse("package:" + activity.getPackageName());
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
      activity.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
