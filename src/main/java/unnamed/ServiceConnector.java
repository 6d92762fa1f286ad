/*
 * Tracks a bound service. The connection field is handed to bind calls; onServiceConnected stores
 * the IBinder and then tells callback, and onServiceDisconnected clears the binder. isRunning
 * reads that stored binder, while isInstalled checks three package names through PackageUtil.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection to the I2P router service of the I2P app. HomeActivity binds and unbinds it;
 * callback hears when the binding is made.
 */
public final class ServiceConnector {
  public interface Callback {
    void onReady();
  }

  public final Context context;
  public boolean bound;
  public IBinder service;
  public Callback callback;

  public final ServiceConnection connection = new ServiceConnection() {
    @Override public void onServiceConnected(ComponentName name, IBinder binder) {
      service = binder;
      // callback may be unset; the binder is stored either way.
      if (callback != null) {
        callback.onReady();
      }
    }

    @Override public void onServiceDisconnected(ComponentName name) {
      service = null;
    }
  };

  public ServiceConnector(Context context) {
    this.context = context;
  }

  public boolean isAppInstalled(String packageName) {
    return PackageUtil.isPackageInstalled(context, packageName);
  }

  public boolean isInstalled() {
    // True when any one of the three package variants is present.
    return isAppInstalled("net.i2p.android") || isAppInstalled("net.i2p.android.donate")
        || isAppInstalled("net.i2p.android.legacy");
  }

  /** The router counts as running while its bound service answers. */
  public boolean isRunning() {
    // False when no binder is stored. pingBinder also returns false once the service's process has
    // died.
    return service != null && service.pingBinder();
  }

  /** Asks the I2P app to start its router. */
  public void startService(Activity activity) {
    activity.startActivity(new Intent("net.i2p.android.router.START_I2P"));
  }
}
