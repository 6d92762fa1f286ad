/*
 * Passes a Task's results from its Action to the result callback, on observeOn or, when that is
 * null, on the emitting thread.
 */
package unnamed;

/**
 * Handed to an Action. Each emit before complete() reaches the callback on its scheduler.
 */
public final class Emitter<T> {
    private final ResultCallback<T> callback;
    private final Scheduler observeOn;
    private volatile boolean done;

    Emitter(ResultCallback<T> callback, Scheduler observeOn) {
        this.callback = callback;
        this.observeOn = observeOn;
    }

    public void emit(final T item) {
        // Items emitted after complete(), or with no callback, are dropped without notice.
        if (done || callback == null) {
            return;
        }
        Runnable delivery = new Runnable() {
            @Override public void run() {
                callback.onResult(item);
            }
        };
        // Each emit is scheduled on its own, so results can reach the callback after complete()
        // has run.
        if (observeOn != null) {
            observeOn.execute(delivery);
        } else {
            delivery.run();
        }
    }

    public void complete() {
        done = true;
    }
}
