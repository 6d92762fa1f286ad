/*
 * TextWatcher on a name field in HomeActivity that clears the TextInputLayout error after every
 * text change. Only afterTextChanged acts; the other two callbacks are empty.
 */
package videodownloader.video.downloader.activity;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

final class ClearTitleErrorWatcher implements TextWatcher {
    final HomeActivity activity;
    final TextInputLayout tilName;

    ClearTitleErrorWatcher(HomeActivity activity, TextInputLayout tilName) {
        this.activity = activity;
        this.tilName = tilName;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Any edit clears the name error at once, so the user is not left with a stale message.
        tilName.setError(null);
        // Disabling the error as well removes the space the layout kept for the message.
        tilName.setErrorEnabled(false);
    }
}
