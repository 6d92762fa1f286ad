/*
 * Scans the app's external files folders, one per volume, in the order the system returns them. It
 * keeps only mounted volumes and trims each kept path to the part before "/Android/data/".
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the roots of the mounted storage volumes: the phone storage first, then any SD card.
 */
public final class StoragePathUtils {

    /**
     * Each app-specific external files folder ("ROOT/Android/data/PACKAGE/files") gives its
     * volume's ROOT. Volumes that are not mounted give no folder and are left out.
     */
    public static ArrayList<String> getStoragePaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getStorageState(dir))) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int index = path.indexOf("/Android/data/");
            // For example, "/storage/emulated/0/Android/data/p/files" gives "/storage/emulated/0".
            // A path without the marker, or with it at index 0, is kept whole.
            paths.add(index > 0 ? path.substring(0, index) : path);
        }
        return paths;
    }
}
