package unnamed;

/**
 * Handed to a JobListener. The first complete() or error() reaches the callback on its scheduler;
 * later calls are ignored.
 */
public final class JobEmitter {
    private final ph callback;
    private final Scheduler observeOn;
    private boolean done;

    JobEmitter(ph callback, Scheduler observeOn) {
        this.callback = callback;
        this.observeOn = observeOn;
    }

    public void complete() {
        finish(null);
    }

    public void error(Throwable e) {
        finish(e);
    }

    private synchronized void finish(final Throwable e) {
        if (done) {
            return;
        }
        done = true;
        Runnable delivery = new Runnable() {
            @Override public void run() {
                if (e == null) {
                    callback.a();
                } else {
                    callback.a(e);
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
