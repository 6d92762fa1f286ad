/*
 * Runs once tabs have been restored: it refreshes all tab rows, updates the count, selects the
 * last tab and seeds tabAccessTimes.
 */
package unnamed;

public final class TabRestorer extends CompletionCallback {
    final TabController controller;

    public TabRestorer(TabController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onComplete() {
        controller.tabView.refreshAllTabs();
        controller.tabView.setTabCount(controller.tabManager.size());
        controller.selectTab(controller.tabManager.lastTabIndex());
        for (int n = 0; n < controller.tabManager.size(); n++) {
            // Seeds increasing times, now plus 0, 10, 20 ms and so on, so addTab evicts tab 0
            // first.
            controller.tabAccessTimes.put(controller.tabManager.getTabAt(n), System.currentTimeMillis() + (n * 10));
        }
    }
}
