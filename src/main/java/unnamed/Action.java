/*
 * Callback that a Task runs; the emitter arrives untyped, so implementations cast it.
 */
package unnamed;

/**
 * The work of a Task; it is given the Task's Emitter, emits its result and completes.
 */
public interface Action {
    void onResult(Object emitter);
}
