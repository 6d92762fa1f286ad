/*
 * Settings-menu action that copies the current tab's URL to the clipboard. The popup is dismissed
 * first on every path. Only a web URL, one that is neither empty nor an app page, is logged,
 * copied and confirmed with a message.
 */
package videodownloader.video.downloader.activity;

import android.content.Context;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import unnamed.BrowserTab;
import unnamed.ContentAnalytics;
import unnamed.CommonUtils;
import unnamed.UrlUtil;

import videodownloader.video.downloader.R;

final class CopyLinkClickListener implements View.OnClickListener {
    final HomeActivity activity;

    CopyLinkClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Dismissing comes first, so even the early return leaves the popup closed.
        activity.dismissSettingsPopup();
        BrowserTab tab = activity.tabManager.getCurrentTab();
        String url = tab != null ? tab.getUrl() : null;
        // The popup is already dismissed, so a missing tab or blank URL just closes it.
        if (url == null || UrlUtil.isBlank(url))
            return;
        // Analytics is logged only for URLs that will be copied, never for blank or app pages.
        ContentAnalytics.logContentSelect(activity, "HomeActivity", "Nav More Click Copy Link");
        if (!UrlUtil.isBlank(url)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // "label" is the clip's description; the clip text is the URL itself.
            ClipData clip = ClipData.newPlainText("label", url);
            // The toast still shows if the clipboard service is unavailable and nothing was
            // copied.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
            CommonUtils.showMessage(activity, R.string.gp);
        }
    }
}
