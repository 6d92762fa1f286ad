/*
 * A bitmap pool built from an empty array of resource ids.
 */
package unnamed;

import android.content.Context;

public final class EmptyBitmapLoader extends BitmapPool {
    private static final int[] EMPTY_RES_IDS = new int[] {};

    public EmptyBitmapLoader(Context context) {
        super(context, EMPTY_RES_IDS);
    }
}
