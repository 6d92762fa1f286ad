/*
 * Converts dp to pixels: 8 dp at density 2.0 gives 16.
 */
package unnamed;

import android.content.Context;

public final class DpUtil {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
