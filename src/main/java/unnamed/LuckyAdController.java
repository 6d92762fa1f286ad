/*
 * Holds the lucky-ad screen's state and ties the ad source, the card loader and the close listener
 * together.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.math.luckyad.particle.ParticlesView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Runs the lucky-ad screen: asks its source for a request list, loads it as native cards, and
 * shows the first card over the particle effect with a close button. Without a card before the
 * source's timeout (message 1), the close listener hears onFailed.
 */
public final class LuckyAdController {
    public final Activity context;
    public final AdSource adSource;
    public CloseListener closeListener;
    public View rootView;
    public ParticlesView particlesView;
    public ItemFactory itemFactory;
    private NativeCardLoader loader;
    private boolean adShown;

    /**
     * Message 1 is the timeout; it reports onFailed only when no card was shown and a listener is
     * still set.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && !adShown && closeListener != null) {
                closeListener.onFailed();
            }
        }
    };

    public LuckyAdController(Activity context, AdSource adSource) {
        this.context = context;
        this.adSource = adSource;
    }

    /**
     * The loader is created inside the callback, so its requests are ready before any card is
     * shown.
     */
    public final void start(final Activity activity) {
        adSource.requestAd(new AdReceiver() {
            @Override
            public void receive(AdRequestList requests) {
                loader = new NativeCardLoader(activity, requests);
            }
        });
    }

    public final void showAdView(View view) {
        // Does nothing until a card and the root view both exist; the timeout may still fire.
        if (view == null || rootView == null) {
            return;
        }
        adShown = true;
        // Removing the pending timeout keeps a late onFailed from following a shown card.
        handler.removeMessages(1);
        ViewGroup container = (ViewGroup) rootView.findViewById(LuckyAdResources.id.lucky_ad_container);
        // Clears the container so a second card replaces the first.
        container.removeAllViews();
        container.addView(view);
        View close = rootView.findViewById(LuckyAdResources.id.lucky_ad_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClosed();
                }
            }
        });
    }

    public final void release(Activity activity) {
        // Dropping every pending message, and then the listener, means no callback reaches a
        // closed screen.
        handler.removeCallbacksAndMessages(null);
        if (particlesView != null) {
            particlesView.stop();
        }
        if (loader != null) {
            loader.destroy(activity);
            loader = null;
        }
        closeListener = null;
    }

    public interface AdSource {
        void requestAd(AdReceiver receiver);

        int getTimeout();
    }

    public interface AdReceiver {
        void receive(AdRequestList requests);
    }

    public interface CloseListener {
        void onClosed();

        void onFailed();
    }
}
