/*
 * A bitmap that drifts across a bounds rectangle while spinning, drawn through a matrix rebuilt
 * each frame. Its state is shared with AnimatedItem's position fields and with the BitmapPool it
 * draws from. When it leaves the bounds, it respawns near the left edge with fresh random motion
 * and a new bitmap. The pool's bitmap list must be non-empty, since picking indexes into it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

public final class FloatingBitmap extends AnimatedItem {
    private RandomUtil random;
    private Bitmap bitmap;
    private Matrix matrix;
    private int rotation;
    private BitmapPool bitmapLoader;
    private Rect bounds;
    private float speedX, speedY;
    private float velocityY;
    private float acceleration;
    private Context context;

    FloatingBitmap(Context context, PointF startPosition, float speedX, float speedY, float velocityY, float acceleration, Rect bounds, RandomUtil random, BitmapPool pool) {

        this.context = context;

        this.startPosition = startPosition;
        this.position = new PointF(startPosition.x, startPosition.y);

        this.speedX = speedX;
        this.speedY = speedY;
        this.velocityY = velocityY;
        this.acceleration = acceleration;
        this.bounds = bounds;
        this.random = random;
        bitmapLoader = pool;
        // The starting rotation is a random whole degree in 0–359.
        rotation = RandomUtil.randomDegrees();
        // Must run here: update uses the matrix and bitmap this creates.
        pickBitmap();
    }

    private void pickBitmap() {
        // nextFloat is below 1, so the cast truncates to an index from 0 to size minus one; with
        // an empty list, the get below throws.
        int index = (int) RandomUtil.randomFloat(0, bitmapLoader.bitmaps.size());
        matrix = new Matrix();
        bitmap = bitmapLoader.bitmaps.get(index);

    }

    @Override
    protected void draw(Canvas canvas, Paint paint) {
        if (bitmap == null) {
            pickBitmap();
        }
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    protected void update() {
        int canvasWidth = bounds.width();
        int canvasHeight = bounds.height();
        float x = position.x;
        float y = position.y;
        // respawn near the left edge once the item has left the bounds
        if (!(x >= -1
                && x <= canvasWidth
                && y >= -1
                && y < canvasHeight
        )) {
            // randomFloat(-20, 5) returns a value in [-20, 5), so after negation x starts between
            // -5 and 20 px.
            startPosition.x = -RandomUtil.randomFloat(-20, 5);
            // Respawned items start in the band between 30% and 80% of the height.
            startPosition.y = RandomUtil.randomFloat(bounds.height() * 0.30f, bounds.height() * 0.8f);
            position.x = startPosition.x;
            position.y = startPosition.y;

            speedX = DpUtil.dpToPx(context, RandomUtil.randomFloat(2.5f, 8f));
            speedY = DpUtil.dpToPx(context, RandomUtil.randomFloat(1.25f, 2.25f));
            velocityY = -DpUtil.dpToPx(context, RandomUtil.randomFloat(1f, 2f));
            // Acceleration is negative, so each frame velocityY grows more negative and the item
            // curves upward.
            acceleration = -DpUtil.dpToPx(context, RandomUtil.randomFloat(0.2f, 0.4f)) * 0.5f;
            rotation = RandomUtil.randomDegrees();
            pickBitmap();
        }

        position.x += speedX;
        rotation += (int) RandomUtil.randomFloat(1, 3);
        // Keeps rotation within 0–359 as it steps by 1 or 2 degrees per frame.
        rotation %= 360;
        velocityY += acceleration;
        // Net vertical step is speedY + velocityY. With speedY 2, velocityY -1.5 and acceleration
        // -0.15 px, it is +0.35 on the first frame and turns upward from the fourth frame on.
        position.y += speedY + velocityY;


        matrix.reset();
        // Rotate about the bitmap's centre, then scale by 1.5 about the origin, then move to the
        // position; changing the order changes where the bitmap lands.
        matrix.postRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        matrix.postScale(1.5f,1.5f);
        matrix.postTranslate(position.x, position.y);
    }
}
