/*
 * Reports whether a package is known to the package manager, treating any exception or error from
 * the lookup as not installed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageUtil {
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // The GET_UNINSTALLED_PACKAGES flag also matches packages uninstalled but with data
            // kept.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception | Error e) {
        }
        if (packageInfo != null) {
            return true;
        }
        return false;
    }

}
