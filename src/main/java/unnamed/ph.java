package unnamed;

/**
 * The completion callback of a Loader: a() when the job completes, a(Throwable) when it fails.
 */
public abstract class ph {
    public void a() {
    }

    public void a(Throwable e) {
        e.printStackTrace();
    }
}
