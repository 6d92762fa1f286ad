/*
 * Switches the current tab between two user agent modes from the settings popup, saves the choice,
 * reloads the page, and updates an icon and label. The setting stored under "agentchoose" is the
 * shared state: it is written here and read back through getUserAgentMode.
 */
package videodownloader.video.downloader.activity;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import unnamed.BrowserTab;
import unnamed.ContentAnalytics;
import unnamed.UrlUtil;

import videodownloader.video.downloader.R;

final class ToggleUserAgentClickListener implements View.OnClickListener {
    final HomeActivity activity;
    /**
     * The icon and label that are updated to match the new mode.
     */
    final AppCompatImageView icon;
    final TextView label;

    ToggleUserAgentClickListener(HomeActivity activity, AppCompatImageView icon, TextView label) {
        this.activity = activity;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissSettingsPopup();
        BrowserTab tab = activity.tabManager.getCurrentTab();
        String url = tab != null ? tab.getUrl() : null;
        // With no page loaded, the popup still closes but the mode is not changed.
        if (url == null || UrlUtil.isBlank(url))
            return;
        int agentMode = activity.settings.getUserAgentMode();
        int newAgent;
        // Toggles between modes: 1 or 3 switches to 2, and any other mode switches to 1.
        if (agentMode == 1 || agentMode == 3) {
            newAgent = 2;
        } else {
            newAgent = 1;
        }
        // Written before the tab reads tab.settings back, so the new mode is applied on reload.
        activity.settings.putInt("agentchoose", newAgent);
        if (tab.webView != null)
            tab.setUserAgent(tab.settings.getUserAgentMode());
        // Reloads even when webView is null and the user agent was not reapplied.
        tab.reload();
        // The icon, label and logged event follow the new mode: 2 is logged as mobile, 1 as
        // desktop.
        if (newAgent == 2) {
            icon.setImageResource(R.drawable.d8);
            label.setText(activity.getString(R.string.cz));
            ContentAnalytics.logContentSelect(activity, "HomeActivity", "Nav More Select Agent Mobile");
        } else {
            icon.setImageResource(R.drawable.e4);
            label.setText(activity.getString(R.string.ej));
            ContentAnalytics.logContentSelect(activity, "HomeActivity", "Nav More Select Agent Desktop");
        }
    }
}
