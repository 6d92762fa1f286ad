/*
 * Interpolator that starts fast and settles slowly. On API 21 and later it follows the cubic curve
 * with control points (0.4, 0) and (0.2, 1); on older versions it uses a DecelerateInterpolator.
 * The curve is built once when the class loads and is shared by every instance.
 */
package unnamed;

import android.os.Build;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class FastOutSlowInCompat implements Interpolator {
	private static Interpolator interpolator;

	static {
		if (Build.VERSION.SDK_INT >= 21) {
			interpolator = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
		} else {
			interpolator = new DecelerateInterpolator();
		}
	}

	@Override
	public final float getInterpolation(float input) {
		return interpolator.getInterpolation(input);
	}
}
