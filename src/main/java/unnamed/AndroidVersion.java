/*
 * Caches Build.VERSION.SDK_INT in a constant set once, when the class initializes.
 */
package unnamed;

import android.os.Build;

/**
 * The SDK level of the running system, read once.
 */
public final class AndroidVersion {
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
