/*
 * Holds the stored ModelVideo in one final field for this event's receivers.
 */
package unnamed;

/**
 * A download record was stored; record carries its new row id.
 */
public final class RecordAddedEvent {
    public final ModelVideo record;

    /**
     * The record is kept as given, with no copy and no null check.
     */
    public RecordAddedEvent(ModelVideo record) {
        this.record = record;
    }
}
