package unnamed;

/**
 * Posted on the EventBus when the network connection changed.
 */
public final class NetworkStateEvent {
}
