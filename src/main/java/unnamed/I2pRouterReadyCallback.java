/*
 * Called when the I2P router service is bound. It records readiness in TorProxyManager's static
 * flag and starts the router if the proxy was already chosen.
 */
package unnamed;

import android.app.Activity;

public final class I2pRouterReadyCallback implements ServiceConnector.Callback {
  final TorProxyManager manager;
  /**
   * The activity that starts the router service.
   */
  final Activity activity;

  public I2pRouterReadyCallback(TorProxyManager manager, Activity activity) {
    this.manager = manager;
    this.activity = activity;
  }

  /**
   * Marks the router as ready and starts the service if mode 2 already enabled the proxy and the
   * service is not running.
   */
  @Override public final void onReady() {
    TorProxyManager.i2pRouterReady = true;
    if (TorProxyManager.i2pProxyChosen && !manager.i2pRouter.isRunning()) {
      manager.i2pRouter.startService(activity);
    }
  }
}
