package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public final class SpeedTracker {
    /**
     * Keyed by file path; each Range holds the baseline time and byte count for that file.
     */
    static HashMap<String, Range> cache;

    public static void remove(String path) {
        if (cache != null && !TextUtils.isEmpty(path))
            cache.remove(path);
    }

    private static void initCache() {
        if (cache == null) {
            cache = new HashMap<>(3);
        }
    }

    public static long getSpeed(String path, long newEnd) {
        if (TextUtils.isEmpty(path))
            return 0;

        initCache();
        Range range = cache.get(path);
        if (range == null) {
            return 0;
        }

        long speed = 0;
        if (range.start != 0) {
            long interval = System.currentTimeMillis() - range.start;
            if (interval != 0) {
                // Bytes since the baseline divided by milliseconds, rounded: 51200 bytes over 1000
                // ms gives 51, and the method returns 51000 bytes per second.
                speed = (long) (((newEnd - range.end) * 1.0 / interval) + 0.5);
            }
        }

        return speed * 1000;
    }

    public static void recordBytes(String path, long bytes) {
        if (TextUtils.isEmpty(path))
            return;
        initCache();
        Range range = cache.get(path);
        if (range == null) {
            range = new Range(System.currentTimeMillis(), bytes);
            cache.put(path, range);
            return;
        }

        long interval = System.currentTimeMillis() - range.start;

        // The baseline resets only after more than 6 s, so speed is measured over a window of up
        // to 6 s.
        if (interval > 6000) {
            range.start = System.currentTimeMillis();
            range.end = bytes;
        }
    }
}
