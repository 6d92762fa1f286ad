/*
 * All four fields are set once in the constructor and read only in onClick, in a fixed order. The
 * dialog is closed through DownloadPromptDialog, then the choice is logged to ContentAnalytics,
 * then ParseUrlService is started for the page url with two empty strings.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import videodownloader.video.downloader.service.ParseUrlService;

/**
 * Closes the prompt and has ParseUrlService read the page for videos all the same.
 */
public final class ParsePageAnywayListener implements View.OnClickListener {
    final DownloadPromptDialog prompt;
    final AlertDialog dialog;
    final Context context;
    final String url;

    public ParsePageAnywayListener(DownloadPromptDialog prompt, AlertDialog dialog, Context context, String url) {
        this.prompt = prompt;
        this.dialog = dialog;
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        prompt.close(dialog);
        ContentAnalytics.logContentSelect(context, "ClickDownload", "Prompt Click Parse");
        ParseUrlService.start(context, url, "", "");
    }
}
