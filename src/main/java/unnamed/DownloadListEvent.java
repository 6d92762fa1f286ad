package unnamed;

/**
 * Posted on the EventBus when the download queue gained or lost a task.
 */
public final class DownloadListEvent {
}
