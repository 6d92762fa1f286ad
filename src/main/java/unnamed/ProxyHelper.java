/*
 * Every route changes process-wide state, either JVM system properties or the live WebView
 * receivers. setProxyKitKat and newProxyProperties throw on failure, while setProxy catches
 * everything and returns a flag instead. setProxyReflect and setProxyLollipop both go through
 * setProxy and differ only in the class name used to find the mLoadedApk field.
 */
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.os.Build;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Points the WebView at a proxy. Each API range has its own route: the JVM properties, the
 * WebViewCore message, or a proxy-change broadcast handed to the WebView's ProxyChangeListener
 * receivers registered in this process.
 */
public final class ProxyHelper {
  /** Up to API 12, the network stack reads the JVM properties. */
  public static void setProxyLegacy(String host, int port) {
    System.setProperty("http.proxyHost", host);
    // The port is stored as text, so 8080 becomes "8080", because system properties hold strings.
    System.setProperty("http.proxyPort", Integer.toString(port));
  }

  /** API 13 to 18: message 193 of WebViewCore carries the proxy properties. */
  public static void setProxyKitKat(String host, int port) throws Exception {
    Class<?> webViewCore = Class.forName("android.webkit.WebViewCore");
    Method sendStaticMessage = webViewCore.getDeclaredMethod("sendStaticMessage", Integer.TYPE, Object.class);
    // setAccessible is needed because sendStaticMessage is not public. getDeclaredMethod finds it
    // regardless of access.
    sendStaticMessage.setAccessible(true);
    sendStaticMessage.invoke(null, 193, newProxyProperties(host, port));
  }

  /** API 19: the broadcast through the receivers of the named application class. */
  public static boolean setProxyReflect(String applicationClassName, Context context, String host, int port) {
    return setProxy(applicationClassName, context, host, port);
  }

  public static void setProxyLollipop(Context context, String host, int port) {
    setProxy(Application.class.getName(), context, host, port);
  }

  /**
   * Hands a proxy-change intent to each ProxyChangeListener receiver of the application. A null
   * host clears the proxy. Returns false when the receivers can't be reached.
   */
  public static boolean setProxy(String applicationClassName, Context context, String host, int port) {
    try {
      // getField finds only public fields, so the named class must declare or inherit a public
      // mLoadedApk, or the method returns false.
      Field loadedApkField = Class.forName(applicationClassName).getField("mLoadedApk");
      // context must be an instance of the named class, or get throws and the method returns
      // false.
      Object loadedApk = loadedApkField.get(context);
      Field receiversField = Class.forName("android.app.LoadedApk").getDeclaredField("mReceivers");
      receiversField.setAccessible(true);
      // The code treats each value of mReceivers as a map whose keys are receivers, hence the
      // nested loop over values and then keys.
      Map<?, ?> receivers = (Map<?, ?>) receiversField.get(loadedApk);
      Intent intent = new Intent(Proxy.PROXY_CHANGE_ACTION);
      // The extra is attached only below API 21 and only when a host is given. Otherwise the
      // receivers get the bare action.
      if (host != null && Build.VERSION.SDK_INT < 21) {
        intent.putExtra("proxy", (Parcelable) newProxyProperties(host, port));
      }
      for (Object receiverMap : receivers.values()) {
        for (Object receiver : ((Map<?, ?>) receiverMap).keySet()) {
          // Receivers are matched by a substring of their class name, and their onReceive is
          // called directly on the calling thread, not through a system broadcast.
          if (receiver.getClass().getName().contains("ProxyChangeListener")) {
            ((BroadcastReceiver) receiver).onReceive(context, intent);
          }
        }
      }
      // Returns true even when no receiver matched, since only an exception leads to false.
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  private static Object newProxyProperties(String host, int port) throws Exception {
    // The third constructor argument is the String after the port, passed here as null.
    return Class.forName("android.net.ProxyProperties")
        .getConstructor(String.class, Integer.TYPE, String.class).newInstance(host, port, null);
  }
}
