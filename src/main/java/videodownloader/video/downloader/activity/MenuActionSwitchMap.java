/*
 * Builds a table that turns Modes.Mode constants into case numbers for a switch.
 */
package videodownloader.video.downloader.activity;

import unnamed.Modes;

/**
 * A NoSuchFieldError for a missing Mode constant leaves that slot at zero instead of failing class
 * loading.
 */
final class MenuActionSwitchMap {
    // Maps each Mode constant to its switch case in HomeActivity.
    static final int[] ordinalMap = new int[Modes.Mode.values().length];

    static {
        try {
            // The slot index is the constant's value minus one. FOREGROUND_TAB gets case 1,
            // BACKGROUND_TAB gets case 2, and every other slot stays 0.
            ordinalMap[Modes.Mode.FOREGROUND_TAB - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[Modes.Mode.BACKGROUND_TAB - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
    }
}
