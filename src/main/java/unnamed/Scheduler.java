/*
 * Implementations choose the thread. Schedulers supplies the main, io and pool ones.
 */
package unnamed;

/**
 * Runs a piece of work on some thread.
 */
public interface Scheduler {
    void execute(Runnable command);
}
