/*
 * Helpers for tests that use the async kit. awaitStartup blocks until the io thread has worked
 * through what it was given, and first subscribes to a Task with no schedulers, so the action runs
 * on the calling thread and its value is already stored when subscribe returns.
 */
package videodownloader.video.downloader.core;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ResultCallback;
import unnamed.Schedulers;
import unnamed.Task;

/** Test steps for the async kit. */
public final class Results {
    /**
     * Waits for the start-up work VDApplication queued on the io thread, and for the loaders that
     * work queued there in turn.
     */
    public static void awaitStartup() throws InterruptedException {
        // Each round queues a marker behind work already waiting; the second round catches loaders
        // that the first batch queued in turn.
        for (int i = 0; i < 2; i++) {
            final CountDownLatch done = new CountDownLatch(1);
            Schedulers.ioThread().execute(new Runnable() {
                @Override public void run() {
                    done.countDown();
                }
            });
            // The 10 second wait is bounded and its result is not checked, so a stuck thread slows
            // the test but does not fail it here.
            done.await(10, TimeUnit.SECONDS);
        }
    }

    /** Runs a Task on the calling thread (no schedulers set) and gives the value it emitted. */
    static <T> T first(Task<T> task) {
        // A one-slot array, because the anonymous callback cannot assign a local variable.
        final Object[] out = new Object[1];
        task.subscribe(new ResultCallback<T>() {
            @Override public void onResult(T result) {
                out[0] = result;
            }
        });
        // If the task emitted nothing, this returns null.
        @SuppressWarnings("unchecked") T value = (T) out[0];
        return value;
    }
}
