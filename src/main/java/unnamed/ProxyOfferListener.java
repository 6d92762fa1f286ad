/*
 * Handles the buttons of an offer dialog. Positive sets mode 1 when granted is true, else 2, and
 * then starts the proxy. Negative sets mode 0, and any other button changes nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class ProxyOfferListener implements DialogInterface.OnClickListener {
  final TorProxyManager manager;
  final boolean granted;
  final Activity activity;

  public ProxyOfferListener(TorProxyManager manager, boolean granted, Activity activity) {
    this.manager = manager;
    this.granted = granted;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        manager.settings.setProxyMode(granted ? 1 : 2);
        manager.startProxy(activity);
        break;
      case DialogInterface.BUTTON_NEGATIVE:
        manager.settings.setProxyMode(0);
        break;
    }
  }
}
