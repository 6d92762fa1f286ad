/*
 * Dialog button handler that starts the proxy through TorProxyManager for the given activity, but
 * only if the settings report a proxy in use at the moment of the click. Which button was pressed
 * is ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class ProxyChoiceConfirmListener implements DialogInterface.OnClickListener {
  final TorProxyManager manager;
  final Activity activity;

  public ProxyChoiceConfirmListener(TorProxyManager manager, Activity activity) {
    this.manager = manager;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (manager.settings.getUseProxy()) {
      manager.startProxy(activity);
    }
  }
}
