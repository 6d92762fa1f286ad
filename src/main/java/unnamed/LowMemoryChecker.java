/*
 * Decides whether free memory is low. It checks an absolute floor in megabytes first, then a
 * percentage of total memory. Both thresholds come from RemoteConfig on first use and are cached
 * in static fields, with -1 meaning not yet loaded. Errors are printed, and the method then
 * reports false.
 */
package unnamed;

import android.content.Context;

public final class LowMemoryChecker {
    private static final String LOW_MEMORY_VALUE_KEY = "low_memory_value";
    private static final String LOW_MEMORY_PERCENT_KEY = "low_memory_percent";
    static private int lowMemoryValue = -1;
    static private int lowMemoryPercent = -1;

    public static boolean isLowMemory(Context context) {
        try {
            long free = MemoryUtil.getFreeMemory(context);
            AdLog.logMessage(context, "free memory = " + free / 1024f / 1024f);

            //check limit
            if (lowMemoryValue == -1) {
                lowMemoryValue = RemoteConfig.getAdConfigInt(context, LOW_MEMORY_VALUE_KEY, 100);//default = 100 mb
                AdLog.logMessage(context, "low memory value = " + lowMemoryValue);
            }

            // Default threshold of 100 MB is 104857600 bytes; with at least that much free, memory
            // is not low and the percentage check is skipped.
            if (free > lowMemoryValue * 1024 * 1024) {
                return false;
            }

            long total = MemoryUtil.getTotalMemory();
            AdLog.logMessage(context, "total memory = " + total / 1024f / 1024f);
            // A total of zero returns false before the percentage, avoiding a division by zero.
            if (total == 0) return false;

            // Example: 80 MB free of 2000 MB total gives 4%, under the default 5%, so the method
            // returns true.
            double percent = (double) free / (double) total * 100;

            if (lowMemoryPercent == -1) {
                lowMemoryPercent = RemoteConfig.getAdConfigInt(context, LOW_MEMORY_PERCENT_KEY, 5); //default = 5 percent
                AdLog.logMessage(context, "low memory percent = " + lowMemoryPercent);
            }

            if (percent < lowMemoryPercent) {
                return true;
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
        return false;
    }
}
