/*
 * Hosts a full-screen "lucky" ad with a particle effect and closes when the ad closes, when setup
 * fails or when the user presses back. onCreate turns AppVersion's flag off and builds a
 * LuckyAdController around an InterestAdSource. It then inflates the controller's layout into the
 * container, starts an endlessly repeating particle animation, schedules a delayed message using
 * the source's timeout and starts the controller. The controller is released at most once, on back
 * or in onDestroy, and the flag is turned back on in both paths. loadNativeAd starts a separate
 * native ad request whose results go to InterestAdViewListener.
 */
package videodownloader.video.downloader.activity;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.math.luckyad.particle.ParticlesView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdLoadBuilder;
import unnamed.AdRequestList;
import unnamed.AppVersion;
import unnamed.CrashLogger;
import unnamed.BitmapPool;
import unnamed.FloatingItemFactory;
import unnamed.LuckyAdController;
import unnamed.LuckyAdResources;
import unnamed.ParticleAnimator;
import android.support.v7.app.AppCompatActivity;

import videodownloader.video.downloader.R;

public class InterestAdActivity extends AppCompatActivity {
    static int timeoutMillis = 30000;
    private FrameLayout adContainer;
    /**
     * Null before onCreate builds it and after it is released; both release paths check for null
     * first.
     */
    LuckyAdController adController;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.a4);
        this.adContainer = (FrameLayout) findViewById(R.id.gj);
        try {
            // Turned off for the life of this screen; onDestroy and the back key set it back to
            // true.
            AppVersion.setEnabled(this, false);
            this.adController = new LuckyAdController(AdActivity.restartIfNeeded(this), new InterestAdSource(this));
            // Closing the ad calls FinishOnAdClose, which is built with this activity.
            this.adController.closeListener = new FinishOnAdClose(this);
            LuckyAdController controller = this.adController;
            FrameLayout container = this.adContainer;
            // Builds the view only when the controller has no root view or that view is detached;
            // if a root view is already attached, onCreate does nothing more and the activity
            // stays open.
            if (controller.rootView == null || controller.rootView.getParent() == null) {
                controller.rootView = LayoutInflater.from(controller.context).inflate(LuckyAdResources.layout.layout_lucky_ad, null, false);
                container.addView(controller.rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                controller.particlesView = (ParticlesView) controller.rootView.findViewById(LuckyAdResources.id.effects_view);
                ParticlesView particlesView = controller.particlesView;
                List arrayList = new ArrayList();
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Particle bounds cover the whole display, so a 1080x1920 screen gives Rect(0, 0,
                // 1080, 1920).
                Rect rect = new Rect(0, 0, controller.context.getResources().getDisplayMetrics().widthPixels, controller.context.getResources().getDisplayMetrics().heightPixels);
                BitmapPool bitmapLoader = new BitmapPool(controller.context, LuckyAdResources.drawable.particles);
                controller.itemFactory = new FloatingItemFactory(controller.context, bitmapLoader);
                ParticleAnimator particleAnimator = new ParticleAnimator(controller.itemFactory, rect, paint);
                // INFINITE with RESTART replays the particle cycle from its start until the view
                // is stopped.
                particleAnimator.setRepeatCount(ValueAnimator.INFINITE);
                particleAnimator.setRepeatMode(ValueAnimator.RESTART);
                arrayList.add(particleAnimator);
                particlesView.animations.addAll(arrayList);
                controller.particlesView.start();
                // Message 1 reaches the controller's handler only after the ad source's timeout
                // has elapsed.
                controller.handler.sendEmptyMessageDelayed(1, (long) controller.adSource.getTimeout());
                controller.start(controller.context);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(this, "aam a " + e.toString());
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every exit path, so the flag is restored even when onCreate failed.
        AppVersion.setEnabled(this, true);
        if (this.adController != null) {
            this.adController.release(this);
            this.adController = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            // The ad is released and nulled before finishing, so
            // onDestroy skips releasing it again.
            case KeyEvent.KEYCODE_BACK:
                if (this.adController != null) {
                    AppVersion.setEnabled(this, true);
                    this.adController.release(this);
                    this.adController = null;
                }
                finish();
                break;
        }
        // Back still reaches the superclass after finish, so its default handling also applies.
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Starts a native ad load with placement "funny" and layout R.layout.br. Results go to
     * InterestAdViewListener.
     */
    static AdRequestList loadNativeAd(InterestAdActivity activity) {
        // The listener holds this activity so ad results can act on it; the request list is
        // returned so the caller can keep track of it.
        AdRequestList request = new AdRequestList(new InterestAdViewListener(activity));
        AdLoadBuilder.loadAds(activity, "funny", R.layout.br, request);
        return request;
    }
}
