/*
 * Reports the end of a Loader's job once, success or failure, to the callback, on observeOn or,
 * when that is null, on the calling thread.
 */
package unnamed;

/**
 * Handed to a JobListener. The first complete() or error() reaches the callback on its scheduler;
 * later calls are ignored.
 */
public final class JobEmitter {
    private final CompletionCallback callback;
    private final Scheduler observeOn;
    private boolean done;

    JobEmitter(CompletionCallback callback, Scheduler observeOn) {
        this.callback = callback;
        this.observeOn = observeOn;
    }

    public void complete() {
        finish(null);
    }

    public void error(Throwable e) {
        finish(e);
    }

    /**
     * Synchronized with the done check, so two threads ending the job at once still deliver only
     * one call.
     */
    private synchronized void finish(final Throwable e) {
        if (done) {
            return;
        }
        // Set before delivery, so a callback that ends the job again is ignored.
        done = true;
        Runnable delivery = new Runnable() {
            @Override public void run() {
                if (e == null) {
                    callback.onComplete();
                } else {
                    callback.onError(e);
                }
            }
        };
        if (observeOn != null) {
            observeOn.execute(delivery);
        } else {
            delivery.run();
        }
    }
}
