/*
 * Decodes a given list of drawable resources into bitmaps at construction and keeps them in the
 * public list, in input order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

public class BitmapPool {
    private Context context;
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();

    public BitmapPool(Context context, int[] resIds) {
        this.context = context;
        loadBitmaps(resIds);
    }

    private void loadBitmaps(int[] resIds) {
        if (resIds == null || resIds.length == 0) {
            throw new IllegalStateException("res id array is null or empty");
        }

        // Recycles and clears any bitmaps held before; at construction the list is still empty.
        recycleBitmaps();

        for (int resId : resIds) {
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);

                bitmaps.add(bitmap);
            } catch (Throwable e) {
                // A failed decode, OutOfMemoryError included, is only logged, so the list can be
                // shorter than resIds and positions may not line up.
                e.printStackTrace();
            }
        }
    }

    private void recycleBitmaps() {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }
}
