/*
 * Clamps an int to an inclusive range; clamp(15, 0, 10) gives 10.
 */
package unnamed;

public final class MathUtils {
    public static int clamp(int value, int from, int to) {
        if (value < from) {
            return from;
        } else if (value > to) {
            return to;
        }
        return value;
    }
}
