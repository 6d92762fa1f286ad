/*
 * Picks the first cause of failure in a fixed order: folder, free space, network, Wi-Fi setting,
 * then 3 as the fallback.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Tells why a download cannot go on: 1 no network, 2 its folder is missing or read-only,
 * 3 another error, 4 mobile data only while Wi-Fi only is set, 5 the storage is full.
 */
public final class FileStatusChecker {
    /**
     * One MiB, 1048576 bytes; below this the folder counts as full.
     */
    private static final long MIN_FREE_BYTES = 1024 * 1024;

    public static int getStatus(Context context, String filePath) {
        File dir = new File(filePath).getParentFile();
        // Checked first, so a missing folder reports 2 even with no network.
        if (dir == null || !dir.exists() || !dir.canWrite()) {
            return 2;
        }
        if (dir.getUsableSpace() < MIN_FREE_BYTES) {
            return 5;
        }
        if (!NetworkUtils.isAnyNetworkConnected(context)) {
            return 1;
        }
        if (!NetworkUtils.isWifiConnected(context) && !SettingsStore.getInstance(context).allowMobileDownload) {
            return 4;
        }
        return 3;
    }

    /**
     * True when the file's folder is gone, for example on storage that was removed.
     */
    public static boolean isMissing(Context context, String filePath) {
        return getStatus(context, filePath) == 2;
    }
}
