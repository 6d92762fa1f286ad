/*
 * Resolves theme and icon colours and recolours drawables or bitmaps with them. The two
 * icon-colour getters feed getThemedBitmap and load, where dark selects R.color.dg and light
 * R.color.e2. Both use SRC_IN, so only the icon's alpha shape is kept and filled with that colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import videodownloader.video.downloader.R;

/**
 * Theme colours and icons tinted for the light or the dark theme.
 */
public final class BitmapLoader {

    public static int getPrimaryColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        // With resolveRefs true, a reference to a colour resource is followed to its value; an
        // attribute the theme lacks leaves data at 0.
        return value.data;
    }

    public static int getDarkIconColor(Context context) {
        return ContextCompat.getColor(context, R.color.dg);
    }

    public static int getLightIconColor(Context context) {
        return ContextCompat.getColor(context, R.color.e2);
    }

    /**
     * A copy of the drawable's bitmap in the icon colour of the theme.
     */
    public static Bitmap getThemedBitmap(Context context, int res, boolean dark) {
        int color = dark ? getDarkIconColor(context) : getLightIconColor(context);
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), res);
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        // The decoded source is recycled once drawn, so the caller owns only the returned
        // ARGB_8888 copy.
        source.recycle();
        return result;
    }

    public static Drawable load(Context context, int res, boolean dark) {
        int color = dark ? getDarkIconColor(context) : getLightIconColor(context);
        // mutate gives this drawable its own state, so the filter does not tint other drawables
        // loaded from the same resource.
        Drawable drawable = ContextCompat.getDrawable(context, res).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
