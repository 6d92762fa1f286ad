/*
 * Coordinates the browser tabs held in a TabList with the TabView that displays them. addTab,
 * closeTab and selectTab change the list and then push the result to the view. showTab is where a
 * tab becomes visible: it resumes the tab, backgrounds the previous one and updates the URL,
 * progress and row. tabAccessTimes records when each tab was last shown, and addTab uses it to
 * close the least recently shown tab once ten are open. openedFromIntent works with each tab's
 * fromIntent flag so that closing a foreground tab opened from an intent returns to the home page.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import videodownloader.video.downloader.app.VDApplication;

public final class TabController {
    public AppSettings settings;

    public final TabView tabView;
    public final TabList tabManager;
    public final boolean incognito;
    /**
     * Holds the last time, in milliseconds, that each tab was passed to showTab or seeded by
     * TabRestorer. closeTab drops the entry, and tabs without an entry are never picked for
     * eviction by addTab.
     */
    public final Map<BrowserTab, Long> tabAccessTimes = new ArrayMap<>();

    private BrowserTab currentTab;
    /**
     * Set when a tab is added from an intent. closeTab clears it after returning to the home page
     * for such a tab.
     */
    public boolean openedFromIntent;

    public TabController(TabView tabView) {
        // Injection runs first so that settings is set before closeTab or any other method reads
        // it.
        VDApplication.getAppComponent().injectTabController(this);
        // tabView must also implement TabCallbacks, or this cast throws ClassCastException. addTab
        // also casts tabView to Activity.
        this.tabManager = ((TabCallbacks) tabView).getTabManager();
        this.tabView = tabView;
        incognito = false;

        tabManager.listener = new TabList.OnCountChangeListener() {
            @Override
            public void onCountChanged(int count) {
                TabController.this.tabView.setTabCount(count);
            }
        };
    }

    /**
     * A null tab, or one whose WebView is null, hides the tab view and pauses the previous tab.
     * Otherwise the new tab is resumed and brought to the foreground, and the view is updated for
     * it. currentTab is replaced in every case, so a null tab leaves no current tab.
     */
    public final void showTab(BrowserTab tab) {
        if (tab == null) {
            tabView.hideTabs();
            if (currentTab != null) {
                currentTab.pauseTimers();
                currentTab.onPause();
            }
        } else {
            tabAccessTimes.put(tab, System.currentTimeMillis());
            if (tab.getWebView() == null) {
                tabView.hideTabs();
                if (currentTab != null) {
                    currentTab.pauseTimers();
                    currentTab.onPause();
                }
            } else {
                if (currentTab != null) {
                    currentTab.setForeground(false);
                }
                tab.resumeTimers();
                tab.onResume();
                tab.setForeground(true);
                EventBus.getDefault().post(new DownloadEvent(DownloadManager.getInstance().countDownloads(tab.getUrl()), tab.getUrl()));
                tabView.updateProgress(tab.getProgress());
                tab.requestFocus();
                tab.refreshView();
                tabView.updateUrl(tab.getUrl(), true);
                tabView.setTabView(tab.getView());
                // updateTabAt runs only while the tab is still in the list.
                if (tabManager.indexOf(tab) >= 0) {
                    tabView.updateTabAt(tabManager.indexOf(tab));
                }
            }
        }
        this.currentTab = tab;
    }

    /**
     * Closes tabs from the end back to the current one, then closes index 0 until the current tab
     * is at 0. The second loop relies on currentTabIndex dropping as tabs before it are removed.
     * For example, with five tabs and current index 2, it closes 4 and 3, then index 0 until one
     * tab remains.
     */
    public final void closeOtherTabs() {
        while (tabManager.lastTabIndex() != tabManager.currentTabIndex()) {
            closeTab(tabManager.lastTabIndex());
        }
        while (tabManager.currentTabIndex() != 0) {
            closeTab(0);
        }
    }

    public final void closeTab(final int position) {
        BrowserTab tab = tabManager.getTabAt(position);
        if (tab == null) {
            return;
        }
        tabAccessTimes.remove(tab);
        // Saves the closed tab's URL under saveUrl, except for special URLs or in incognito.
        if (!UrlUtil.isSpecialUrl(tab.getUrl()) && !incognito) {
            settings.putString("saveUrl", tab.getUrl());
        }
        final boolean showNextTab = tab.isForeground();
        // True only when the closing tab is in the foreground and both it and the controller were
        // marked by an intent.
        final boolean openedByIntent = (openedFromIntent && showNextTab && tab.fromIntent);
        final BrowserTab finalCur = tabManager.getCurrentTab();
        // A last remaining tab that shows the start page or the configured homepage is kept. The
        // home page is shown instead and nothing is removed.
        if (tabManager.size() == 1 && finalCur != null) {
            if (UrlUtil.isStartPage(finalCur.getUrl()) || finalCur.getUrl().equals(settings.getHomepage())) {
                tabView.showHomePage();
                return;
            }
        }
        if (showNextTab) {
            tabView.hideTabs();
        }
        // if the tab requested to close is the current tab, we need to select
        // a new tab to show
        if (tabManager.deleteTab(position)) {
            selectTab(tabManager.currentTabIndex());
        }

        // Read after deletion and reselection, so this is the tab that is now current, or null
        // when the list is empty.
        final BrowserTab toShow = tabManager.getCurrentTab();

        tabView.removeTabAt(position);

        // When no tab is left, an empty tab is added and shown and the tab sheet is closed, so the
        // list never stays empty. addTab updates the count itself.
        if (toShow == null) {
            addTab(null, true);
            tabView.collapseTabs();
            return;
        } else if (toShow != finalCur) {
            // The current tab changed, so its row is refreshed at its new index.
            tabView.updateTabAt(tabManager.currentTabIndex());
        }
        if (openedByIntent) {
            openedFromIntent = false;
            tabView.showHomePage();
        }
        tabView.setTabCount(tabManager.size());
    }

    public final void loadUrl(String url) {
        BrowserTab t = tabManager.getCurrentTab();
        if (t == null) {
            return;
        }
        t.loadUrl(url);
    }

    /**
     * Take the given position and select the tab at that position in the list
     */
    public final synchronized void selectTab(int position) {
        // Positions outside 0 to size-1 are ignored; for example, position 3 in a list of three
        // tabs does nothing.
        if ((position >= 0) && (position < tabManager.size())) {
            showTab(tabManager.switchToTab(position));
        }
    }

    public final synchronized boolean addTab(String url, boolean show) {
        // At ten or more tabs, the tab with the smallest access time is closed first: with times
        // A=500 and B=300, B is closed. If no tab has a recorded time, nothing is closed.
        if (tabManager.size() >= 10) {
            BrowserTab oldest = null;
            Long oldestTime = Long.MAX_VALUE;
            for (BrowserTab tab : tabAccessTimes.keySet()) {
                Long time = tabAccessTimes.get(tab);
                if (time < oldestTime) {
                    oldestTime = time;
                    oldest = tab;
                }
            }
            if (oldest != null) {
                closeTab(tabManager.indexOf(oldest));
            }
        }
        BrowserTab newTab = tabManager.newTab((Activity) tabView, url, incognito);
        // When the new tab is the only one, its timers are resumed even if show is false.
        if (tabManager.size() == 1) {
            newTab.resumeTimers();
        }
        tabView.appendTab();
        if (show) {
            // The new tab is expected at lastTabIndex, so that index is switched to and shown.
            final BrowserTab t = tabManager.switchToTab(tabManager.lastTabIndex());
            showTab(t);
        }
        tabView.setTabCount(tabManager.size());
        return true;
    }
}
