/*
 * Click handler that closes HomeActivity's settings popup. Each click calls dismissSettingsPopup
 * once, without checking whether the popup is showing.
 */
package videodownloader.video.downloader.activity;

import android.view.View;

final class DismissSettingsMenuClickListener implements View.OnClickListener {
    final HomeActivity activity;

    DismissSettingsMenuClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only dismisses the settings popup. This click logs no analytics.
        this.activity.dismissSettingsPopup();
    }
}
