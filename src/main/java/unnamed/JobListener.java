/*
 * The Object argument is a JobEmitter and needs a cast.
 */
package unnamed;

/**
 * The work of a Loader; it is given the Loader's JobEmitter and calls complete() or error() on it.
 */
public interface JobListener {
    void onJob(Object emitter);
}
