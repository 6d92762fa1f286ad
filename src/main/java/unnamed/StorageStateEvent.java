package unnamed;

/**
 * Posted on the EventBus when the download folder changed.
 */
public final class StorageStateEvent {
}
