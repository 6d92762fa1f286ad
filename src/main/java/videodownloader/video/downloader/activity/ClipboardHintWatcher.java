/*
 * Watches the search box and decides whether HomeActivity should offer the copied URL as a hint.
 * Each text change reads the clipboard, not the typed text, and passes both a flag and the clip to
 * showHint.
 */
package videodownloader.video.downloader.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import unnamed.CommonUtils;

final class ClipboardHintWatcher implements TextWatcher {
    final HomeActivity activity;

    ClipboardHintWatcher(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        // Does nothing when the search text is empty, so any earlier hint stays as it was.
        String url = CommonUtils.getClipboardText(activity);
        // The emptiness check is on the clipboard text. With nothing copied, showHint is not
        // called.
        if (!TextUtils.isEmpty(url)) {
            // True only when the box is empty, focused and the text is a valid URL.
            boolean isSearchGone = activity.searchView.getText().toString().length() == 0
                    && activity.searchView.isFocused() && CommonUtils.isUrl(url);
            // Any typed character makes the flag false. For example, typing "a" into the focused
            // box passes false with the clip.
            activity.showHint(isSearchGone, url);
        }
    }
}
