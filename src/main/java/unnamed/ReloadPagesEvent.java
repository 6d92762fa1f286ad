package unnamed;

/**
 * Posted on the EventBus when the asset pages (home, bookmarks, history) are to be reloaded.
 */
public final class ReloadPagesEvent {
}
