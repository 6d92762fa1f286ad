/*
 * Base for Loader completion callbacks; both hooks have defaults, so a subclass overrides only the
 * one it needs.
 */
package unnamed;

/**
 * The completion callback of a Loader: onComplete() when the job completes, onError(Throwable) when it fails.
 */
public abstract class CompletionCallback {
    public void onComplete() {
    }

    /**
     * The error must be non-null, or printStackTrace throws NullPointerException.
     */
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
