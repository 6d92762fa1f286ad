// Stand-in for the ad library's particle view (android.support.v4.math.luckyad.particle
// .ParticlesView): a View that runs its animations and draws the items of each particle animator
// on every frame.
package android.support.v4.math.luckyad.particle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimatedItem;
import unnamed.ParticleAnimator;

public class ParticlesView extends View {
    public final List<ValueAnimator> animations = new ArrayList<>();

    public ParticlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        for (ValueAnimator animator : animations) {
            animator.addUpdateListener(animation -> invalidate());
            animator.start();
        }
    }

    public void stop() {
        for (ValueAnimator animator : animations) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ValueAnimator animator : animations) {
            if (animator instanceof ParticleAnimator) {
                ParticleAnimator particles = (ParticleAnimator) animator;
                for (AnimatedItem item : particles.items) {
                    item.drawFrame(canvas, particles.paint);
                }
            }
        }
    }
}
