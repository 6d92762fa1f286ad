/*
 * The job is deferred: nothing runs until subscribe(). Each call to subscribe() runs the action
 * again with a new Emitter bound to that callback and to the current observeOn.
 */
package unnamed;

/**
 * A job with a result. subscribe() runs its Action on subscribeOn (on the calling thread when
 * null) and hands each result to the callback on observeOn (on the action's thread when null).
 */
public final class Task<T> {
    private final Action action;
    public Scheduler subscribeOn;
    public Scheduler observeOn;

    public Task(Action action) {
        Preconditions2.requireNonNull(action);
        this.action = action;
    }

    public static <T> Task<T> create(Action action) {
        return new Task<>(action);
    }

    @SuppressWarnings("unchecked")
    public void subscribe(ResultCallback<? extends T> callback) {
        // The unchecked cast lets a callback typed for a subtype of T receive this task's values.
        final Emitter<T> emitter = new Emitter<>((ResultCallback<T>) callback, observeOn);
        Runnable job = new Runnable() {
            @Override public void run() {
                action.onResult(emitter);
            }
        };
        // subscribeOn and observeOn are public fields read only at subscribe time, so set them
        // before calling it.
        if (subscribeOn != null) {
            subscribeOn.execute(job);
        } else {
            job.run();
        }
    }
}
