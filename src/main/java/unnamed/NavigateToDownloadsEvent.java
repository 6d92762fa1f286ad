package unnamed;

/**
 * Posted on the EventBus when the downloads screen is to be shown.
 */
public final class NavigateToDownloadsEvent {
}
