/*
 * Owns the browser's tabs and which one is current, and holds back work until they are ready.
 * initializeTabs builds the tabs inside a Loader job, then flushes every Runnable queued by post.
 * clear resets that gate, so posts queue again until the next initialization. newTab and deleteTab
 * keep listener told of the count, and deleteTab moves currentTab off a tab before removing it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import videodownloader.video.downloader.app.VDApplication;

/**
 * The open tabs in order, and which one is current. Work posted before the tabs are initialized
 * waits in pendingCallbacks.
 */
public final class TabList {
    public AppSettings settings;
    public Application application;

    public final List<BrowserTab> tabs = new ArrayList<>();
    public BrowserTab currentTab;
    public OnCountChangeListener listener;
    public final List<Runnable> pendingCallbacks = new ArrayList<>();
    private boolean initialized;

    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    public TabList() {
        // settings and application are filled by the app component here, before any method can use
        // them.
        VDApplication.getAppComponent().injectTabList(this);
    }

    /**
     * Runs the work now if the tabs are initialized, else once they are.
     */
    public final synchronized void post(Runnable runnable) {
        // The check and the queueing happen under the same lock finishInitialization takes, so a
        // post either runs now or is flushed; none is lost between the two.
        if (initialized) {
            runnable.run();
        } else {
            pendingCallbacks.add(runnable);
        }
    }

    private synchronized void finishInitialization() {
        initialized = true;
        // Runs the queued work in posting order on the thread finishing initialization, still
        // holding the lock. Clearing afterwards keeps any of it from running twice.
        for (Runnable runnable : pendingCallbacks) {
            runnable.run();
        }
        pendingCallbacks.clear();
    }

    /**
     * Starts over with the saved tabs (when restoring is on) or one new tab, then opens the
     * intent's URL in a tab of its own.
     */
    public final Loader initializeTabs(final Activity activity, final Intent intent, final boolean incognito) {
        return Loader.create(new JobListener() {
            @Override
            public void onJob(Object value) {
                JobEmitter emitter = (JobEmitter) value;
                // clear destroys any old tabs and sets initialized to false, so posts made during
                // this job wait.
                clear();
                String url = intent != null ? intent.getDataString() : null;
                // Incognito never restores saved tabs. The intent's URL, if any, then adds one
                // more tab after the restored ones.
                if (!incognito && settings.getRestoreTabsEnabled()) {
                    restoreTabs(activity);
                }
                if (!TextUtils.isEmpty(url)) {
                    newTab(activity, url, incognito);
                }
                // Guarantees at least one tab. currentTab is left unset here.
                if (tabs.isEmpty()) {
                    newTab(activity, null, incognito);
                }
                finishInitialization();
                emitter.complete();
            }
        });
    }

    private void restoreTabs(Activity activity) {
        Bundle saved = FileUtils.readBundle(application, "SAVED_TABS.parcel");
        if (saved == null) {
            return;
        }
        List<String> keys = new ArrayList<>();
        for (String key : saved.keySet()) {
            // Only "WEBVIEW_" entries are tab states; other keys in the bundle are ignored.
            if (key.startsWith("WEBVIEW_")) {
                keys.add(key);
            }
        }
        // Keys carry the tab's old index, so sorting by it keeps the tabs in their old order.
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // substring(8) skips the 8-letter prefix. The numbers compare as numbers, so
                // "WEBVIEW_2" comes before "WEBVIEW_10", which plain string order would reverse.
                return Integer.parseInt(a.substring(8)) - Integer.parseInt(b.substring(8));
            }
        });
        for (String key : keys) {
            Bundle state = saved.getBundle(key);
            String url = state.getString("URL_KEY");
            // A saved URL reopens by loading it. Otherwise a blank tab gets the full saved WebView
            // state.
            if (url != null) {
                newTab(activity, url, false);
            } else {
                BrowserTab tab = newTab(activity, "", false);
                if (tab.getWebView() != null) {
                    tab.getWebView().restoreState(state);
                }
            }
        }
    }

    public final BrowserTab newTab(Activity activity, String url, boolean incognito) {
        BrowserTab tab = new BrowserTab(activity, url, incognito);
        // New tabs always go at the end and do not become current.
        tabs.add(tab);
        if (listener != null) {
            listener.onCountChanged(size());
        }
        return tab;
    }

    /**
     * Removes the tab at position. Returns true when it was the current tab; the next tab (or the
     * one before, for the last tab) becomes current then.
     */
    public final synchronized boolean deleteTab(int position) {
        BrowserTab tab = getTabAt(position);
        if (tab == null) {
            return false;
        }
        // Taken before anything changes, so the return value still compares old positions. For
        // example, with tabs A, B, C and B current, deleting 1 makes C current, then removes B, so
        // C ends at index 1. Deleting C while it is current falls back to B.
        int currentPosition = currentTabIndex();
        if (currentPosition == position) {
            if (size() == 1) {
                // Deleting the only tab leaves no current tab.
                currentTab = null;
            } else if (currentPosition < lastTabIndex()) {
                switchToTab(currentPosition + 1);
            } else {
                switchToTab(currentPosition - 1);
            }
        }
        tabs.remove(position);
        // The tab is destroyed only after it is out of the list.
        tab.onDestroy();
        if (listener != null) {
            listener.onCountChanged(size());
        }
        return currentPosition == position;
    }

    public final synchronized BrowserTab switchToTab(int position) {
        // Out of range returns null and keeps the current tab as it is.
        if (position < 0 || position >= tabs.size()) {
            return null;
        }
        currentTab = tabs.get(position);
        return currentTab;
    }

    public final synchronized void clear() {
        for (BrowserTab tab : tabs) {
            tab.onDestroy();
        }
        tabs.clear();
        currentTab = null;
        // Makes post queue again until initializeTabs finishes.
        initialized = false;
    }

    /**
     * Frees the memory of the tabs in the background.
     */
    public final void freeMemory() {
        for (BrowserTab tab : tabs) {
            // The current tab's WebView keeps its memory; tabs without a WebView are skipped.
            if (tab != currentTab && tab.getWebView() != null) {
                tab.getWebView().freeMemory();
            }
        }
    }

    public final void setNetworkAvailable(boolean available) {
        for (BrowserTab tab : tabs) {
            if (tab.getWebView() != null) {
                tab.getWebView().setNetworkAvailable(available);
            }
        }
    }

    public final int size() {
        return tabs.size();
    }

    public final int lastTabIndex() {
        return tabs.size() - 1;
    }

    public final synchronized int currentTabIndex() {
        // -1 when no tab is current.
        return currentTab == null ? -1 : tabs.indexOf(currentTab);
    }

    public final int indexOf(BrowserTab tab) {
        return tabs.indexOf(tab);
    }

    public final BrowserTab getCurrentTab() {
        return currentTab;
    }

    public final BrowserTab getLastTab() {
        return tabs.isEmpty() ? null : tabs.get(tabs.size() - 1);
    }

    public final synchronized BrowserTab getTabAt(int position) {
        if (position < 0 || position >= tabs.size()) {
            return null;
        }
        return tabs.get(position);
    }

    public final BrowserTab getTabById(int id) {
        for (BrowserTab tab : tabs) {
            if (tab.getId() == id) {
                return tab;
            }
        }
        return null;
    }
}
