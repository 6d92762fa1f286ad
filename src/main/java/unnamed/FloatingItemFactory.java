/*
 * Builds a fixed set of 15 FloatingBitmap items with random start points and motion, converting dp
 * ranges to pixels through DpUtil. Start values match FloatingBitmap's respawn values, except that
 * the start height band begins at one third of the height and the initial acceleration range is
 * 0.3–0.6 dp instead of 0.2–0.4. All items share the same pool and bounds objects.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

public final class FloatingItemFactory implements ItemFactory {
    private BitmapPool bitmapLoader;
    private Context context;

    public FloatingItemFactory(Context context, BitmapPool bitmapLoader) {
        this.bitmapLoader = bitmapLoader;
        this.context = context;
    }


    @Override
    public AnimatedItem[] createItems(Rect bounds) {
        AnimatedItem[] particles = new AnimatedItem[15];

        for (int i = 0; i < particles.length; i++) {

            // x comes out between -5 and 20 px, and y between one third and 80% of the bounds
            // height.
            PointF startPosition = new PointF(-RandomUtil.randomFloat(-20, 5), RandomUtil.randomFloat(bounds.height() / 3f, bounds.height() * 0.8f));
            float speedX = DpUtil.dpToPx(context, RandomUtil.randomFloat(2.5f, 8));
            float speedY = DpUtil.dpToPx(context, RandomUtil.randomFloat(1.25f, 2.25f));
            float velocityY = -DpUtil.dpToPx(context, RandomUtil.randomFloat(1, 2));
            // Halved and negated, so 0.3–0.6 dp becomes an upward pull of 0.15–0.3 dp per frame.
            float ackeleration = -DpUtil.dpToPx(context, RandomUtil.randomFloat(0.3f, 0.6f)) * 0.5f;
            particles[i] = new FloatingBitmap(context, startPosition, speedX, speedY, velocityY, ackeleration, bounds, new RandomUtil(), bitmapLoader);
        }

        return particles;
    }
}
