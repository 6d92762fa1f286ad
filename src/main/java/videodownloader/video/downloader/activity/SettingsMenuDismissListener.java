/*
 * Hides HomeActivity's translucentBackground view once the settings popup is dismissed. The
 * listener holds no other state.
 */
package videodownloader.video.downloader.activity;

import android.view.View;
import android.widget.PopupWindow;

final class SettingsMenuDismissListener implements PopupWindow.OnDismissListener {
    final HomeActivity activity;

    SettingsMenuDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // Hides translucentBackground whenever the popup closes, by whatever path.
        activity.translucentBackground.setVisibility(View.GONE);
    }
}
