/*
 * Answers two connectivity questions from the system ConnectivityManager: whether the active
 * network is connected Wi-Fi, and whether any known network is connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public final class NetworkUtils {
  public static boolean isWifiConnected(Context context) {
    ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();

    // With no active network, or one that is not available, the result is false before the type is
    // checked.
    if (activeInfo == null || !activeInfo.isAvailable()) {
      return false;
    }

    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected();
  }

  public static boolean isAnyNetworkConnected(Context context) {
    try {
      ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      boolean connected = false;
      // Without a ConnectivityManager, connected stays false.
      if(connMgr != null) {
        // Below API 21 the older getAllNetworkInfo list is scanned; from 21 on, each Network is
        // looked up with getNetworkInfo. Either loop stops at the first connected entry.
        if(Build.VERSION.SDK_INT < 21) { //Android Lollipop
          NetworkInfo[] info = connMgr.getAllNetworkInfo();
          if(info != null) {
            for(int i = 0; i < info.length; i++) {
              if(info[i] != null && info[i].isConnected()) {
                connected = true;
                break;
              }
            }
          }
        } else {
          Network[] networks = connMgr.getAllNetworks();
          if(networks != null) {
            for(int i = 0; i < networks.length; i++) {
              NetworkInfo info = connMgr.getNetworkInfo(networks[i]);
              if(info != null && info.isConnected()) {
                connected = true;
                break;
              }
            }
          }
        }
      }
      return connected;
    } catch(Exception e) {
      // Any exception while querying counts as not connected.
      e.printStackTrace();
      return false;
    }
  }
}
