/*
 * Validates and saves the add-custom-URL dialog as either a direct bookmark or a loader entry. The
 * two text fields are checked first, then the radio buttons choose the save path. The direct path
 * finishes in place, while the loader path finishes asynchronously and only then dismisses the
 * dialog.
 */
package videodownloader.video.downloader.activity;

import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import unnamed.MediaLoaders;
import android.support.v7.app.AlertDialog;
import unnamed.Loader;
import unnamed.CompletionCallback;
import unnamed.Schedulers;

import videodownloader.video.downloader.R;

final class SaveBookmarkClickListener implements View.OnClickListener {
    /**
     * These views belong to the dialog being handled. Their values are read on each click, not at
     * construction, so the text as it stands at the tap is what gets saved.
     */
    final HomeActivity activity;
    final EditText enterName;
    final TextInputLayout tilName;
    final EditText enterLink;
    final TextInputLayout tilLink;
    final RadioButton rbtDirectLink;
    final AlertDialog addCustomUrlDialog;
    final RadioButton rbtLoader;

    SaveBookmarkClickListener(HomeActivity activity, EditText enterName, TextInputLayout tilName, EditText enterLink,
            TextInputLayout tilLink, RadioButton rbtDirectLink, AlertDialog addCustomUrlDialog, RadioButton rbtLoader) {
        this.activity = activity;
        this.enterName = enterName;
        this.tilName = tilName;
        this.enterLink = enterLink;
        this.tilLink = tilLink;
        this.rbtDirectLink = rbtDirectLink;
        this.addCustomUrlDialog = addCustomUrlDialog;
        this.rbtLoader = rbtLoader;
    }

    @Override
    public final void onClick(View v) {
        // Checks the name before the link. Each failure shows its error and returns with the
        // dialog still open.
        if (TextUtils.isEmpty(enterName.getText().toString())) {
            tilName.setErrorEnabled(true);
            tilName.setError(activity.getString(R.string.fe));
            return;
        }
        // This is reached only with a non-empty name, so a dialog with both fields empty shows
        // just the name error.
        if (TextUtils.isEmpty(enterLink.getText().toString())) {
            tilLink.setErrorEnabled(true);
            tilLink.setError(activity.getString(R.string.fd));
            return;
        }
        // For a direct link, saves the name and link, in that order, and closes the dialog right
        // away.
        if (rbtDirectLink.isChecked()) {
            HomeActivity.addBookmark(activity, enterName.getText().toString(), enterLink.getText()
                    .toString());
            addCustomUrlDialog.dismiss();
            return;
        }
        // If neither option is checked, nothing happens and the dialog stays open.
        if (rbtLoader.isChecked()) {
            // create takes the link first and the name second, the reverse of the direct-link
            // call.
            Loader loader = MediaLoaders.create(enterLink.getText().toString(),
                    enterName.getText().toString());
            // Both schedulers are set before subscribe, so the load runs on the ioThread scheduler
            // and the callback that calls dismiss is delivered on mainThread.
            loader.subscribeOn = Schedulers.ioThread();
            loader.observeOn = Schedulers.mainThread();
            // The dialog is dismissed only when the loader calls back onComplete().
            loader.subscribe(new CompletionCallback() {
                @Override
                public final void onComplete() {
                    addCustomUrlDialog.dismiss();
                }
            });
        }
    }
}
