/*
 * Two static checks scan the installed package list for one exact package name each. Any Exception
 * or Error is printed and swallowed, and the check then returns false. The singleton holds no
 * state, and neither check uses it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

@SuppressLint("NewApi")
public final class InstalledAppChecker {
    private static InstalledAppChecker instance;

    private InstalledAppChecker() {

    }

    public static synchronized InstalledAppChecker getInstance() {
        if (instance == null)
            instance = new InstalledAppChecker();

        return instance;
    }

    public static boolean isGmailInstalled(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // This flag also lists packages that were uninstalled but kept their data, so those
            // count as installed too.
            List<PackageInfo> pList = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            if (pList != null && pList.size() > 0) {
                for (PackageInfo packageInfo : pList) {
                    if (!TextUtils.isEmpty(packageInfo.packageName)) {
                        // The name must match exactly, with case; one matching package is enough
                        // to return true.
                        if (packageInfo.packageName.equals("com.google.android.gm")) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        return false;
    }
  /**
   * Same scan as isGmailInstalled, but for a different package name.
   */
  public static boolean isEmailInstalled(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> pList = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            if (pList != null && pList.size() > 0) {
                for (PackageInfo packageInfo : pList) {
                    if (!TextUtils.isEmpty(packageInfo.packageName)) {
                        if (packageInfo.packageName.equals("com.android.email")) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        return false;
    }
}
