/*
 * Stores the index of the chosen dialog item as the proxy mode in TorProxyManager's settings,
 * without starting or stopping anything.
 */
package unnamed;

import android.content.DialogInterface;

public final class ProxyModeChoiceListener implements DialogInterface.OnClickListener {
  final TorProxyManager manager;

  public ProxyModeChoiceListener(TorProxyManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    manager.settings.setProxyMode(which);
  }
}
