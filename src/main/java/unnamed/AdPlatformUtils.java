/*
 * Exposes the FAN adapter class names, in the form Class.forName accepts, and a process-wide
 * cached check for an installed Facebook-family app.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class AdPlatformUtils {
    /**
     * Cache for isFacebookInstalled: 0 not yet checked, 1 found, -1 not found; never reset, so an
     * install made later in the process is not seen.
     */
    public static int facebookState;

    public static final String fanBannerClassName = FanBannerAdapter.class.getName();
    public final static String fanNativeBannerClassName = FanNativeBannerAdapter.class.getName();
    public final static String fanNativeCardClassName = FanNativeCardAdapter.class.getName();
    public final static String fanInterstitialClassName = FanInterstitialAdapter.class.getName();
    public final static String fanVideoClassName = FanVideoAdapter.class.getName();

    /**
     * Checks once whether Facebook, Messenger or Instagram is installed (above API 16)
     * and caches the result.
     */
    public static boolean isFacebookInstalled(Context context) {
        if (facebookState == 0) {
            // Short-circuit order: the API level is checked first, then the packages one by one,
            // stopping at the first one installed.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN &&
                    (PackageUtil.isPackageInstalled(context, "com.facebook.katana") ||
                            PackageUtil.isPackageInstalled(context, "com.facebook.orca") ||
                            PackageUtil.isPackageInstalled(context, "com.instagram.android"))) {
                facebookState = 1;
            } else {
                facebookState = -1;
            }
        }
        return facebookState == 1;
    }

}
