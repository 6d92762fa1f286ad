/*
 * Checks the rules of Loader and Task. A Loader delivers one ending to its CompletionCallback: a
 * later call on the JobEmitter is dropped, and an exception thrown by the job arrives as onError.
 * A Task whose subscribeOn is the io thread and whose observeOn is the main thread runs its action
 * in the background and delivers each result by posting to the main looper, so nothing arrives
 * until the looper is idled, and nothing emitted after complete arrives at all.
 */
package videodownloader.video.downloader.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.Action;
import unnamed.Emitter;
import unnamed.JobEmitter;
import unnamed.JobListener;
import unnamed.Loader;
import unnamed.ResultCallback;
import unnamed.Schedulers;
import unnamed.Task;
import unnamed.CompletionCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The async kit's rules: one ending per Loader, failures reach onError(Throwable), results arrive on observeOn. */
@RunWith(RobolectricTestRunner.class)
public class AsyncKitTest {

    @Test
    public void aLoaderEndsOnceAndAThrowingJobReportsItsError() {
        final List<String> calls = new ArrayList<>();
        // One callback is shared by both loaders, so calls records their endings in order.
        CompletionCallback callback = new CompletionCallback() {
            @Override public void onComplete() {
                calls.add("done");
            }

            @Override public void onError(Throwable e) {
                calls.add("error " + e.getMessage());
            }
        };
        // With no schedulers set, subscribe runs the job on the calling thread; the list is read
        // straight after without waiting.
        Loader.create(new JobListener() {
            @Override public void onJob(Object emitter) {
                ((JobEmitter) emitter).complete();
                ((JobEmitter) emitter).error(new RuntimeException("late"));
            }
        }).subscribe(callback);
        // The job throws instead of using the emitter, and the Loader turns the exception into
        // onError with its message.
        Loader.create(new JobListener() {
            @Override public void onJob(Object emitter) {
                throw new IllegalStateException("boom");
            }
        }).subscribe(callback);
        // Only "done" from the first loader, because its late error is dropped, then "error boom"
        // from the second.
        assertEquals("[done, error boom]", calls.toString());
    }

    @Test
    public void aTaskRunsInTheBackgroundAndDeliversOnTheMainThreadUntilComplete() throws Exception {
        final CountDownLatch ran = new CountDownLatch(1);
        final List<String> results = new ArrayList<>();
        Task<String> task = Task.create(new Action() {
            @Override public void onResult(Object o) {
                Emitter<String> emitter = (Emitter<String>) o;
                // Emits the name of the thread running the action; the last assertion compares it
                // with the main thread's name.
                emitter.emit(Thread.currentThread().getName());
                emitter.complete();
                // Sent after complete, so it must never reach the callback.
                emitter.emit("after complete");
                ran.countDown();
            }
        });
        task.subscribeOn = Schedulers.ioThread();
        task.observeOn = Schedulers.mainThread();
        final Thread main = Thread.currentThread();
        task.subscribe(new ResultCallback<String>() {
            @Override public void onResult(String result) {
                assertTrue(Thread.currentThread() == main);
                results.add(result);
            }
        });
        // Waits at most 5 seconds for the action on the io thread.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // The action has run, but its result is still queued on the main looper.
        assertTrue(results.isEmpty());
        // Idling delivers the queued results: one, because the emit after complete was dropped.
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        // The emitted name differs from the main thread's, so the action ran on another thread.
        assertTrue(!results.get(0).equals(main.getName()));
    }
}
