/*
 * Finishes InterestAdActivity once the lucky ad controller is done with its ad.
 */
package videodownloader.video.downloader.activity;

import unnamed.LuckyAdController;

/**
 * Both closing and failing finish the activity, so a failed ad does not leave the screen open.
 */
final class FinishOnAdClose implements LuckyAdController.CloseListener {
    /**
     * The activity is held until the controller calls back, and either callback finishes it.
     */
    final InterestAdActivity activity;

    FinishOnAdClose(InterestAdActivity interestAdActivity) {
        this.activity = interestAdActivity;
    }

    @Override
    public final void onClosed() {
        this.activity.finish();
    }

    @Override
    public final void onFailed() {
        this.activity.finish();
    }
}
