/*
 * Constants for how a drawer link opens. values returns them foreground first, in a new array on
 * each call.
 */
package unnamed;

/**
 * How a link chosen from the drawer opens.
 */
public final class Modes {
    public static final class Mode {
        /** In a new tab that is shown. */
        public static final int FOREGROUND_TAB = 1;
        /** In a new tab left in the background. */
        public static final int BACKGROUND_TAB = 2;

        public static int[] values() {
            return new int[]{FOREGROUND_TAB, BACKGROUND_TAB};
        }
    }
}
