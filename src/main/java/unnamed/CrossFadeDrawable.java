/*
 * A two-layer transition drawable, from transparent to the tab_selected colour, that ignores a
 * fade toward the state it is already in.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;

import videodownloader.video.downloader.R;

/**
 * A tab row's background: it fades to the selected colour and back, each only from the other
 * state, so repeated binds of a row don't flip it.
 */
public final class CrossFadeDrawable extends TransitionDrawable {
    /**
     * Whether the drawable is on, or fading to, the selected layer; it starts false, matching the
     * transparent first layer.
     */
    private boolean selected;

    public CrossFadeDrawable(Context context) {
        super(new Drawable[]{new ColorDrawable(Color.TRANSPARENT),
                new ColorDrawable(ContextCompat.getColor(context, R.color.tab_selected))});
    }

    @Override
    public void startTransition(int durationMillis) {
        // TransitionDrawable restarts a fade from the first layer, so a second call while selected
        // would flash the row; it is skipped.
        if (!selected) {
            super.startTransition(durationMillis);
        }
        selected = true;
    }

    @Override
    public void reverseTransition(int duration) {
        // Only reverses from selected, so a row that is not selected is left as it is.
        if (selected) {
            super.reverseTransition(duration);
        }
        selected = false;
    }
}
