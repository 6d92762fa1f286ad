/*
 * Forces the soft keyboard to show for a dialog when one of its views gains focus.
 */
package videodownloader.video.downloader.activity;

import android.view.WindowManager;
import android.view.View;

import android.support.v7.app.AlertDialog;

final class ShowKeyboardOnFocusListener implements View.OnFocusChangeListener {
    final HomeActivity activity;
    /**
     * This is the dialog whose window gets the soft input mode. It is kept as a field, not looked
     * up from the focused view.
     */
    final AlertDialog dialog;

    ShowKeyboardOnFocusListener(HomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The keyboard is asked for only when focus is gained and the window exists.
        if (hasFocus && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
