package unnamed;

/**
 * Marks a usage count check in HomeActivity.onResume. It keeps no state of its own; the counters
 * live in SettingsStore.
 */
public final class Statistics {
}
