/*
 * Opens HomeActivity's bookmark dialog for the current tab's title and URL from the settings
 * popup.
 */
package videodownloader.video.downloader.activity;

import android.view.View;

import unnamed.BrowserTab;
import unnamed.ContentAnalytics;
import unnamed.UrlUtil;

final class ShowBookmarkDialogClickListener implements View.OnClickListener {
    final HomeActivity activity;

    ShowBookmarkDialogClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissSettingsPopup();
        BrowserTab tab = activity.tabManager.getCurrentTab();
        String url = tab != null ? tab.getUrl() : null;
        // With no tab, url is null and the tap ends here, after the popup has closed and without
        // logging.
        if (url == null || UrlUtil.isBlank(url))
            return;
        ContentAnalytics.logContentSelect(activity, "HomeActivity", "Nav More Click Add To");
        // showBookmarkDialog takes the title before the URL.
        if (!UrlUtil.isBlank(url))
            HomeActivity.showBookmarkDialog(activity, tab.tabInfo.title, url);
    }
}
