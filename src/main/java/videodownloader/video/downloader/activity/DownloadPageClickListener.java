/*
 * Handles the download button for the current tab's page. It logs the host, then picks one of
 * three paths from two facts: whether DownloadManager already holds downloads for this URL, and
 * whether VideoSiteParser supports the site. A new page on a supported site starts ParseUrlService
 * and opens sheet mode 0. A new page on an unsupported site gets a prompt dialog. A page with
 * downloads opens sheet mode 1 or 2.
 */
package videodownloader.video.downloader.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import unnamed.ContentAnalytics;
import unnamed.CrashLogger;
import unnamed.CommonUtils;
import unnamed.DownloadManager;
import unnamed.DownloadPromptDialog;
import unnamed.ClosePromptListener;
import unnamed.ParsePageAnywayListener;
import unnamed.VideoSiteParser;
import android.support.v7.app.AlertDialog;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.service.ParseUrlService;

final class DownloadPageClickListener implements View.OnClickListener {
    final HomeActivity activity;

    DownloadPageClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // getCurrentUrl is called again at each step, so every check reads the URL the activity
        // reports at that moment.
        ContentAnalytics.logContentSelect(activity, "ClickDownload",
                CommonUtils.getHost(activity.getCurrentUrl()));
        // If this URL has no recorded downloads, a supported site starts parsing and anything else
        // gets the prompt dialog.
        if (DownloadManager.getInstance().countDownloads(activity.getCurrentUrl()) == 0) {
            if (VideoSiteParser.isSupportedVideoUrl(activity, activity.getCurrentUrl())) {
                // Parsing runs in ParseUrlService with an empty user agent. The c0 layout is
                // then shown with mode 0.
                ParseUrlService.start(activity, activity.getCurrentUrl(), "",
                        HomeActivity.getCurrentTitle(activity));
                HomeActivity.openBottomSheet(activity, R.layout.c0, 0);
            } else {
                // Both button listeners get the same promptDialog and the same AlertDialog
                // instance.
                DownloadPromptDialog promptDialog = new DownloadPromptDialog();
                Context context = activity;
                String url = activity.getCurrentUrl();
                AlertDialog dialog = new AlertDialog.Builder(context).create();
                // Inflated with a null parent, so the root's layout params are dropped and the
                // dialog sizes the view.
                View content = LayoutInflater.from(context).inflate(R.layout.b3, null);
                // dr and hs get separate listeners; the hs one also gets the context and URL.
                content.findViewById(R.id.dr).setOnClickListener(new ClosePromptListener(promptDialog, dialog));
                ((TextView) content.findViewById(R.id.hs))
                        .setOnClickListener(new ParsePageAnywayListener(promptDialog, dialog, context, url));
                dialog.setView(content);
                // A failure to show the dialog is printed and logged, not rethrown, so the click
                // never crashes.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashLogger.logException(context, "aar a " + e.toString());
                }
            }
        } else if (VideoSiteParser.isSupportedVideoUrl(activity, activity.getCurrentUrl())) {
            // Existing downloads on a supported site open layout bz in mode 1. Any other page with
            // downloads opens layout by in mode 2.
            HomeActivity.openBottomSheet(activity, R.layout.bz, 1);
        } else {
            HomeActivity.openBottomSheet(activity, R.layout.by, 2);
        }
    }
}
