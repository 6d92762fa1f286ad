package unnamed;

import android.app.Activity;

public final class TorProxyManager$4 implements ServiceConnector.Callback {
  final TorProxyManager manager;
  final Activity activity;

  public TorProxyManager$4(TorProxyManager manager, Activity activity) {
    this.manager = manager;
    this.activity = activity;
  }

  /**
   * Marks permission as granted and starts the service if mode 2 already enabled the proxy and the
   * service is not running.
   */
  @Override public final void onReady() {
    TorProxyManager.torGranted = true;
    if (TorProxyManager.proxyEnabled && !manager.torStatus.isRunning()) {
      manager.torStatus.startService(activity);
    }
  }
}
