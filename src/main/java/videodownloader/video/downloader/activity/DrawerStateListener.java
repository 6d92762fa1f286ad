/*
 * Keeps the toolbar download icon and the right drawer's layer type in step with the drawer.
 * Opening hides the icon, and closing restores it when a page is loaded. Drag state switches the
 * right drawer's rendering layer.
 */
package videodownloader.video.downloader.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import unnamed.UrlUtil;

final class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
    final HomeActivity activity;

    DrawerStateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        // Hides the download icon. It comes back only when the current URL is not blank.
        activity.downloadIcon.setVisibility(View.GONE);
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        // The URL is read at close time, so a page loaded while the drawer was open decides
        // whether the icon returns.
        if (!UrlUtil.isBlank(activity.getCurrentUrl()))
            activity.downloadIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        // Dragging puts the right drawer on a hardware layer; going idle clears it. Other
        // states leave it unchanged.
        if (newState == DrawerLayout.STATE_DRAGGING) {
            activity.mDrawerRight.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (newState == DrawerLayout.STATE_IDLE) {
            activity.mDrawerRight.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
