package videodownloader.video.downloader.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image that DownloadVideosActivity animates while it is resumed. The activity owns the animator.
 */
public class FunnyImageView extends ImageView {
    public boolean animating;
    public Animator animator;

    public FunnyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the animating flag when the animation ends, so the next resume starts it again.
     */
    public static final class AnimatorCallback extends AnimatorListenerAdapter {
        private final FunnyImageView view;

        public AnimatorCallback(FunnyImageView view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.animating = false;
        }
    }
}
