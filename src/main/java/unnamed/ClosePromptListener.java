/*
 * Click handler that passes its stored AlertDialog to DownloadPromptDialog.close, leaving the
 * prompt to decide how to shut it.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

public final class ClosePromptListener implements View.OnClickListener {
    final DownloadPromptDialog prompt;
    final AlertDialog dialog;

    public ClosePromptListener(DownloadPromptDialog prompt, AlertDialog dialog) {
        this.prompt = prompt;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        prompt.close(dialog);
    }
}
