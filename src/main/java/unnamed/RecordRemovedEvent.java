/*
 * Carries only the deleted row's id, fixed when the event is made.
 */
package unnamed;

/**
 * The download record with this row id was deleted.
 */
public final class RecordRemovedEvent {
    public final long id;

    public RecordRemovedEvent(long id) {
        this.id = id;
    }
}
