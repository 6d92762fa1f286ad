/*
 * Runs a JobListener once per subscribe and reports the end to a CompletionCallback through a
 * fresh JobEmitter.
 */
package unnamed;

/**
 * A job with no result. start() or subscribe() runs its JobListener on subscribeOn (on the calling
 * thread when null); the callback hears of the end on observeOn (on the job's thread when null).
 */
public final class Loader {
    private final JobListener listener;
    public Scheduler subscribeOn;
    public Scheduler observeOn;

    private Loader(JobListener listener) {
        this.listener = listener;
    }

    public static Loader create(JobListener listener) {
        // Rejects a null listener here rather than when the job runs.
        Preconditions2.requireNonNull(listener);
        return new Loader(listener);
    }

    public void start() {
        // The callback overrides nothing, so the end of the job is not reported.
        subscribe(new CompletionCallback() {
        });
    }

    public void subscribe(CompletionCallback callback) {
        final JobEmitter emitter = new JobEmitter(callback, observeOn);
        Runnable job = new Runnable() {
            @Override public void run() {
                try {
                    listener.onJob(emitter);
                } catch (Exception e) {
                    emitter.error(e);
                }
            }
        };
        // Both schedulers are read at subscribe time; changing them later does not affect running
        // jobs.
        if (subscribeOn != null) {
            subscribeOn.execute(job);
        } else {
            job.run();
        }
    }
}
