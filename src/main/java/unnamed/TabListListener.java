/*
 * Only the removal and single-change callbacks pass a tab position. onTabsChanged and onTabAdded
 * carry none.
 */
package unnamed;

/**
 * Told when tabs are removed, changed or added, so a tab list view can update its rows.
 */
public interface TabListListener {
    void onTabRemoved(int index);

    void onTabChanged(int index);

    void onTabsChanged();

    void onTabAdded();
}
