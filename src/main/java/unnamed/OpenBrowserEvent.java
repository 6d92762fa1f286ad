package unnamed;

/**
 * Posted on the EventBus when the browser is to be opened again, e.g. after a language change.
 */
public final class OpenBrowserEvent {
}
