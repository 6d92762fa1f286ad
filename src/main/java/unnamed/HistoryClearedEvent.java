package unnamed;

/**
 * Posted on the EventBus when the browsing history was cleared.
 */
public final class HistoryClearedEvent {
}
