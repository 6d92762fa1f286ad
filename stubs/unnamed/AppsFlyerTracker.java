// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk) as the app calls it: start-up,
// and ad click and show events, written to logcat.
package unnamed;

import android.content.Context;
import android.util.Log;

public final class AppsFlyerTracker {
  public static void init(Context context) {
    Log.i("AppsFlyer", "init " + context.getPackageName());
  }

  public static void trackClick(Context context, String network, String type, String id) {
    Log.i("AppsFlyer", "ad_click " + network + " " + type + " " + id);
  }

  public static void trackShow(Context context, String network, String type, String id) {
    Log.i("AppsFlyer", "ad_show " + network + " " + type + " " + id);
  }
}
