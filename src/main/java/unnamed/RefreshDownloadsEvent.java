package unnamed;

/**
 * Posted on the EventBus when a download sheet closed, so its lists reload.
 */
public final class RefreshDownloadsEvent {
}
