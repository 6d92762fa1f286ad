package videodownloader.video.downloader.activity;

import android.view.View;

import android.support.v7.app.AlertDialog;

final class ShowKeyboardOnFocusListener implements View.OnFocusChangeListener {
    final HomeActivity activity;
    final AlertDialog dialog;

    ShowKeyboardOnFocusListener(HomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Mode 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE. It is applied only when focus is gained and
        // the window exists.
        if (hasFocus && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(5);
        }
    }
}
