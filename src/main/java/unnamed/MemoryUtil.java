/*
 * Reports two memory figures in bytes: the free amount from ActivityManager and the total parsed
 * from the kernel's /proc/meminfo.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

public final class MemoryUtil {
    /**
     * Memory the system still has available, in bytes.
     */
    public static long getFreeMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * Total memory from /proc/meminfo in bytes, or 0 when it cannot be read.
     */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Every non-digit is stripped, so "MemTotal:  3801420 kB" becomes 3801420, and
                    // multiplying by 1024 treats that figure as kB.
                    return Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached both when no MemTotal line exists and after any read or parse failure.
        return 0;
    }
}
