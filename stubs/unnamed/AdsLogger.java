// Stand-in for the AdMob SDK's log-level check: whether the "Ads" tag logs at that level.
package unnamed;

import android.util.Log;

public final class AdsLogger {
  public static boolean isLoggable(int level) {
    return Log.isLoggable("Ads", level);
  }
}
