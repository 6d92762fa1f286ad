/*
 * Item ordered by label and then by sortKey, whose text form is its label.
 */
package unnamed;

public final class SortableItem
        implements Comparable {
    public String sortKey = "";
    public String label = "";
    public String extra = "";

    public SortableItem() { }

    @Override
    public int compareTo(Object other) {
        SortableItem otherItem = (SortableItem) other;
        int result = label.compareTo(otherItem.label);
        // For example, two items labeled News with sortKeys a and b compare by sortKey, giving a
        // negative result.
        return result == 0 ? sortKey.compareTo(otherItem.sortKey) : result;
    }

    @Override
    public String toString() {
        return label;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof SortableItem)) {
            return false;
        }
        SortableItem otherItem = (SortableItem) other;
        // Equality also compares extra, so two items that compare as 0 can still be unequal.
        return label.equals(otherItem.label)
                && sortKey.equals(otherItem.sortKey)
                && extra.equals(otherItem.extra);
    }

    @Override
    public int hashCode() {
        // extra is left out of the hash, but equal items still share sortKey and label, so they
        // hash alike.
        return 31 * sortKey.hashCode() + label.hashCode();
    }
}
