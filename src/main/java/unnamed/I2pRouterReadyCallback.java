package unnamed;

import android.app.Activity;

public final class I2pRouterReadyCallback implements ServiceConnector.Callback {
  final TorProxyManager manager;
  final Activity activity;

  public I2pRouterReadyCallback(TorProxyManager manager, Activity activity) {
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
