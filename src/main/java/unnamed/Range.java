/*
 * Mutable pair of long bounds, start and end; the constructor does not check their order.
 */
package unnamed;

public final class Range {
    public long start;
    public long end;

    public Range(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
