/*
 * Sets the process-wide proxy from the proxy mode in settings. startProxy reads the mode, may ask
 * the org.torproject.android package to start or start the I2P router service, then writes host
 * and port into the JVM proxy system properties and passes them to a ProxyHelper routine picked by
 * API level. checkTorReady lets callers check mode 2 first and show a message when its service is
 * missing or stopped. settings and i2pRouter must be set, as the members injector does, before
 * either method runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.app.VDApplication;

public final class TorProxyManager {
  /**
   * These fields are static, so their values are shared by every instance; startProxy reads
   * i2pRouterReady and rewrites i2pProxyChosen on each call.
   */
  public static boolean i2pRouterReady;
  public static boolean i2pProxyChosen;
  public AppSettings settings;
  public ServiceConnector i2pRouter;

  public TorProxyManager() {
    VDApplication.getAppComponent().injectTorProxyManager(this);
  }

  public void startProxy(Activity context) {
    String proxyHost = "";
    int proxyPort = 0;

    // Mode 0 sets no proxy. Modes 1 and 2 use fixed localhost ports. Mode 3 and any other value
    // take host and port from settings.
    int proxyMode = settings.getProxyMode();
    // Only mode 2 sets it again, so a later onReady starts no service for another mode.
    i2pProxyChosen = false;
    switch (proxyMode) {
      case 0:
        // Returns before any property is written, so a proxy set by an earlier call remains.
        return;
      case 1:
        // A start broadcast is sent only when the probe returns -1 and the package is installed;
        // port 8118 is used either way.
        boolean isTorSupported = TorStatusProbe.getStatus(context) != -1;

        if (!isTorSupported) {
          boolean isOrbotInstalled = PackageUtil.isPackageInstalled(context, "org.torproject.android");
          if (isOrbotInstalled) {
            requestStartTor(context);
          }
        }
        proxyHost = "localhost";
        proxyPort = 8118;
        break;
      case 2:
        // Recorded so the onReady callback can start the service if the router binds later.
        i2pProxyChosen = true;
        // The service starts here only if the router is already ready and not running.
        if (i2pRouterReady && !i2pRouter.isRunning()) {
          i2pRouter.startService(context);
        }
        proxyHost = "localhost";
        proxyPort = 4444;
        break;
      case 3:
        proxyHost = settings.getProxyHost();
        proxyPort = settings.getProxyPort();
        break;
      default:
        proxyHost = settings.getProxyHost();
        proxyPort = settings.getProxyPort();
        break;
    }

    try {
      String applicationClassName = VDApplication.class.getName();
      Context applicationContext = context.getApplicationContext();
      System.setProperty("proxyHost", proxyHost);
      System.setProperty("proxyPort", Integer.toString(proxyPort));
      System.setProperty("http.proxyHost", proxyHost);
      System.setProperty("http.proxyPort", Integer.toString(proxyPort));
      System.setProperty("https.proxyHost", proxyHost);
      System.setProperty("https.proxyPort", Integer.toString(proxyPort));
      System.setProperty("socks.proxyHost", proxyHost);
      // The SOCKS properties always use port 9050 whatever the mode, while the host follows the
      // mode, including the custom host of mode 3.
      System.setProperty("socks.proxyPort", Integer.toString(9050));
      System.setProperty("socksProxyHost", proxyHost);
      System.setProperty("socksProxyPort", Integer.toString(9050));
      // Each API range gets its own ProxyHelper call. On API 19, a false return from the
      // reflective call falls back to the KitKat one. Exceptions are swallowed, so properties
      // already set stay in place.
      if (Build.VERSION.SDK_INT < 13) {
        ProxyHelper.setProxyLegacy(proxyHost, proxyPort);
      } else if (Build.VERSION.SDK_INT < 19) {
        ProxyHelper.setProxyKitKat(proxyHost, proxyPort);
      } else if (Build.VERSION.SDK_INT < 20) {
        if (!ProxyHelper.setProxyReflect(applicationClassName, applicationContext, proxyHost, proxyPort))
          ProxyHelper.setProxyKitKat(proxyHost, proxyPort);
      } else if (Build.VERSION.SDK_INT >= 21) {
        ProxyHelper.setProxyLollipop(applicationContext, proxyHost, proxyPort);
      }
    } catch (Exception ignored) {
    }
  }

  private void requestStartTor(Context context) {
    new StringBuilder().append("requestStartTor ").append(context.getPackageName());
    // The broadcast is addressed to the org.torproject.android package and carries this app's
    // package name as an extra.
    Intent intent = new Intent("org.torproject.android.intent.action.START");
    intent.setPackage("org.torproject.android");
    intent.putExtra("org.torproject.android.intent.extra.PACKAGE_NAME", context.getPackageName());
    context.sendBroadcast(intent);
  }

  /**
   * Only mode 2 is checked. A message is shown and false is returned when the service is not
   * installed or not running.
   */
  public boolean checkTorReady(Activity context) {
    if (settings.getProxyMode() == 2) {
      if (!i2pRouter.isInstalled()) {
        CommonUtils.showMessage(context, R.string.e4);
        return false;
      } else if (!i2pRouter.isRunning()) {
        CommonUtils.showMessage(context, R.string.e3);
        return false;
      }
    }
    return true;
  }
}
