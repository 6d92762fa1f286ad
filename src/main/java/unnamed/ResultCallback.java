/*
 * Subclassed, often anonymously, to handle the value a Task emits in onResult.
 */
package unnamed;

/**
 * Receives the result a Task emits.
 */
public abstract class ResultCallback<T> {
    public abstract void onResult(T result);
}
