package unnamed;

/**
 * Posted on the EventBus when the current tab is to be closed.
 */
public final class ReloadEvent {
}
