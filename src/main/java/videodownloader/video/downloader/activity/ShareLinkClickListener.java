/*
 * Shares the current tab's URL and title through ShareHelper from the settings popup.
 */
package videodownloader.video.downloader.activity;

import android.view.View;

import unnamed.BrowserTab;
import unnamed.ContentAnalytics;
import unnamed.ShareHelper;
import unnamed.UrlUtil;

final class ShareLinkClickListener implements View.OnClickListener {
    final HomeActivity activity;

    ShareLinkClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The popup is dismissed before the checks, so it closes even when there is nothing to
        // share.
        activity.dismissSettingsPopup();
        BrowserTab tab = activity.tabManager.getCurrentTab();
        String url = tab != null ? tab.getUrl() : null;
        // Needs both a tab and a non-blank URL. Shares the URL along with the page title.
        if (tab != null && !UrlUtil.isBlank(url)) {
            // Logging happens only on the share path, so taps with no page are not counted.
            ContentAnalytics.logContentSelect(activity, "HomeActivity", "Nav More Click Share");
            (new ShareHelper(activity)).share(url, tab.tabInfo.title);
        }
    }
}
