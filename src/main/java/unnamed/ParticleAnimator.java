/*
 * A ValueAnimator running from 0 to 1 over 1024 ms that holds a particle array and paint for
 * whoever draws each frame. Items are created once, in the constructor, from the given bounds.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.Rect;

public final class ParticleAnimator extends ValueAnimator {

    private ItemFactory factory;
    public AnimatedItem[] items;
    public Paint paint;

    public ParticleAnimator(ItemFactory factory, Rect bounds, Paint paint) {
        this.factory = factory;
        this.setFloatValues(0, 1);
        this.setDuration(1024);
        this.paint = paint;

        items = factory.createItems(bounds);
    }
}
