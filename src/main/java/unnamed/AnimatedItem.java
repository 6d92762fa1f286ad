/*
 * Base for items drawn frame by frame: each frame first advances the item's state, then paints it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public abstract class AnimatedItem {
    protected  PointF position;
    protected  PointF startPosition;

    /**
     * Order matters: subclasses build their drawing matrix in update, so draw relies on update
     * having run first.
     */
    public final void drawFrame(Canvas canvas, Paint paint){
        update();
        draw(canvas,paint);
    }

    protected abstract void update();

    protected abstract void draw(Canvas canvas, Paint paint);
}
