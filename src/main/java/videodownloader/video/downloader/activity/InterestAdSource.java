/*
 * Supplies ads from InterestAdActivity to the lucky ad controller.
 */
package videodownloader.video.downloader.activity;

import unnamed.LuckyAdController;

/**
 * Ad source for the controller. Each request starts a fresh load, and the timeout is read from
 * timeoutMillis on every call.
 */
final class InterestAdSource implements LuckyAdController.AdSource {
    final InterestAdActivity activity;

    InterestAdSource(InterestAdActivity interestAdActivity) {
        this.activity = interestAdActivity;
    }

    @Override
    public final void requestAd(LuckyAdController.AdReceiver receiver) {
        // The receiver is called synchronously, inside requestAd, with whatever loadNativeAd
        // returns for this activity.
        receiver.receive(InterestAdActivity.loadNativeAd(this.activity));
    }

    @Override
    public final int getTimeout() {
        // timeoutMillis is a static field, so every source instance reports the same value.
        return InterestAdActivity.timeoutMillis;
    }
}
