/*
 * Keeps three Scheduler instances for the whole process and hands them out through static getters,
 * so every caller shares the same threads. The io scheduler runs its work strictly one job after
 * another. The computation scheduler runs at most three jobs at once.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The shared schedulers: the main thread, one io thread for disk and network, and a small pool
 * for other background work.
 */
public final class Schedulers {
    private static final Scheduler MAIN = new Scheduler() {
        @Override public void execute(Runnable command) {
            // Queues the command on MainHandler.handler rather than running it at once.
            MainHandler.handler.post(command);
        }
    };
    private static final Scheduler IO = new TaskExecutor();
    /**
     * Uses the package-private constructor to supply a three-thread pool.
     */
    private static final Scheduler COMPUTATION = new TaskExecutor(Executors.newFixedThreadPool(3));

    public static Scheduler mainThread() {
        return MAIN;
    }

    public static Scheduler ioThread() {
        return IO;
    }

    public static Scheduler computation() {
        return COMPUTATION;
    }

    /**
     * A scheduler over its own executor; by default a single thread, so its work runs in order.
     */
    public static final class TaskExecutor implements Scheduler {
        private final Executor executor;

        public TaskExecutor() {
            this(Executors.newSingleThreadExecutor());
        }

        TaskExecutor(Executor executor) {
            this.executor = executor;
        }

        @Override public void execute(Runnable command) {
            executor.execute(command);
        }
    }
}
