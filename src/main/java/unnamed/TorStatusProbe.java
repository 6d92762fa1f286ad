/*
 * Static lookup with no state. Each call queries the system's running processes afresh.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Reads whether Orbot runs: the process id of its process, or -1 when none is found. */
public final class TorStatusProbe {
  public static int getStatus(Context context) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // A missing ActivityManager and a null process list both fall through to -1.
    List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
    if (processes != null) {
      for (ActivityManager.RunningAppProcessInfo process : processes) {
        // The process name must match exactly, so a process of that package with a suffixed name
        // is not found.
        if ("org.torproject.android".equals(process.processName)) {
          return process.pid;
        }
      }
    }
    return -1;
  }
}
