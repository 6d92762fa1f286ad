/*
 * Shows downloaded video records in a paged list, lets the user select and delete them, and mixes
 * ad rows into the list. onCreateView loads the first page and builds the adapter. ScrollListener
 * raises pageIndex and calls appendNewItems when the list comes to rest at its end. Rows with
 * fileType 1000 are ad placeholders: insertAdPlaceholders rebuilds them after each change, and
 * counting and selection skip them. In edit mode each row's completed flag marks it as selected,
 * deletion runs on a worker thread that reports back through the handler, and EventBus events keep
 * the list in step with other screens.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.BrowserActivity;
import videodownloader.video.downloader.activity.DownloadVideosActivity;

public final class DownloadedVideosFragment extends Fragment {
    private DownloadedVideosAdapter adapter;
    private View infoView;
    private TextView infoText;
    private ArrayList<ModelVideo> items;
    /**
     * 0 in normal view and 1 in selection mode; it picks which menu items onCreateOptionsMenu
     * builds and what the home button does.
     */
    public int editMode;
    /**
     * Set by ScrollListener.onScroll while the last row is visible, and read when scrolling stops
     * to decide whether to load another page.
     */
    boolean scrolledToEnd;
    /**
     * Page of records already requested; ScrollListener increments it and onDestroyView resets it to 0.
     */
    int pageIndex;
    // Message 1 is sent when the background deletion has finished
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            // Runs on the Looper of the thread that created the fragment, not on the deleting
            // worker. The adapter check covers a view that was never built.
            if (message.what == 1) {
                LoadingDialog.dismiss();
                if (DownloadedVideosFragment.this.adapter == null) {
                    return;
                }
                DownloadedVideosFragment.this.appendNewItems();
                DownloadedVideosFragment.this.insertAdPlaceholders();
            }
        }
    };

    public DownloadedVideosFragment() {
        this.items = new ArrayList<>();
        this.editMode = 0;
        this.scrolledToEnd = false;
    }

    public static DownloadedVideosFragment newInstance() {
        final DownloadedVideosFragment fragment = new DownloadedVideosFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("index", 2);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Inflated with no parent, so layout parameters set on the root of R.layout.bd are
        // ignored.
        final View inflate = layoutInflater.inflate(R.layout.bd, null);
        // Registered on every onCreateView and unregistered in onDestroyView; EventBus throws if
        // the same subscriber registers twice, so this pairing must be kept.
        EventBus.getDefault().register(this);
        // Loads the page given by pageIndex, which is 0 after onDestroyView has run.
        this.items = RecordDao.getInstance().getDownloadedPage(this.getActivity(), this.pageIndex);
        // Reset so the rebuilt view and the next menu build start outside selection mode.
        this.editMode = 0;
        this.infoText = (TextView) inflate.findViewById(R.id.jc);
        this.infoView = inflate.findViewById(R.id.jd);
        ((ImageView) inflate.findViewById(R.id.l5)).setImageResource(R.drawable.dj);
        final ListView listView = (ListView) inflate.findViewById(R.id.g4);
        listView.setEmptyView(inflate.findViewById(R.id.d5));
        this.adapter = new DownloadedVideosAdapter(this, this.items);
        listView.setAdapter(this.adapter);
        listView.setOnScrollListener(new ScrollListener(this));
        // Called after setAdapter, because insertAdPlaceholders returns early while adapter is
        // null.
        this.insertAdPlaceholders();
        return inflate;
    }

    /**
     * Fetches the page at pageIndex and appends only the records whose id is not already listed,
     * so pageIndex must be raised first to get a new page.
     */
    final synchronized void appendNewItems() {
        final ArrayList<ModelVideo> newItems = RecordDao.getInstance().getDownloadedPage(this.getActivity(), this.pageIndex);
        // Drop the records that are already shown
        for (final ModelVideo item : this.items) {
            for (final ModelVideo newItem : newItems) {
                if (item.id == newItem.id) {
                    // The break leaves the inner for-each right after the removal, so it never
                    // resumes over the changed list, which would throw
                    // ConcurrentModificationException.
                    newItems.remove(newItem);
                    break;
                }
            }
        }
        // If the page was empty or held only duplicates, nothing is redrawn and the placeholders
        // stay as they were.
        if (newItems.size() != 0) {
            this.items.addAll(newItems);
            this.adapter.notifyDataSetChanged();
            this.insertAdPlaceholders();
        }
    }

    /**
     * With show false the info bar is hidden; with show true it appears only when the storage text
     * is non-empty, and otherwise its visibility is left unchanged.
     */
    private void updateInfoView(final boolean show) {
        if (!show) {
            this.infoView.setVisibility(View.GONE);
            return;
        }
        final String storageInfo = StorageUtils.getStorageInfo(this.getContext());
        if (!TextUtils.isEmpty(storageInfo)) {
            this.infoView.setVisibility(View.VISIBLE);
            this.infoText.setText(storageInfo);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Ad rows are left out of the count, as the downloading tab counts its list.
        int count = 0;
        for (final ModelVideo item : this.items) {
            if (item.fileType != 1000) {
                ++count;
            }
        }
        SettingsStore.getInstance(this.getActivity()).downloadedCount = count;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        this.pageIndex = 0;
    }

    // Rows with fileType 1000 are placeholders for the ad view: the old ones are removed,
    // then one goes after the second item and, in longer lists, after every sixth item more.
    private void insertAdPlaceholders() {
        // Returns without change while detached, or before onCreateView has built the list and
        // adapter.
        if (this.getActivity() == null || this.items == null || this.adapter == null) {
            return;
        }
        // With no ad view cached, the old placeholders are left in the list untouched.
        if (!CompletedAdCache.getInstance().hasView()) {
            return;
        }
        // On each removal i becomes -1 and the loop increment brings it back to 0, so the scan
        // restarts from the top until a full pass finds no placeholder.
        for (int i = 0; i < this.items.size(); i++) {
            if (i >= 0 && this.items.get(i).fileType == 1000) {
                this.items.remove(i);
                i = -1;
            }
        }
        // size counts videos only, so the positions below refer to the list without ads.
        final int size = this.items.size();
        int added = 1;
        // Lists of up to two videos get a single placeholder at the end, and an empty list ends up
        // holding just that placeholder.
        if (size <= 2) {
            final ModelVideo placeholder = new ModelVideo();
            placeholder.fileType = 1000;
            this.items.add(placeholder);
        }
        else {
            // From 3 to 7 videos, the single ad goes at index 2, after the first two videos. Size
            // 8 takes the next branch but gets no extra ad, because j stops at 7.
            if (size < 8) {
                final ModelVideo placeholder = new ModelVideo();
                placeholder.fileType = 1000;
                this.items.add(2, placeholder);
            }
            else {
                final ModelVideo placeholder = new ModelVideo();
                placeholder.fileType = 1000;
                this.items.add(2, placeholder);
                // Example with 20 videos: the first ad is at index 2, j = 8 inserts at 9 (after 8
                // videos), and j = 14 inserts at 16 (after 14 videos), giving three ads.
                for (int j = 0; j < size; ++j) {
                    if (j > 2 && (j - 2) % 6 == 0) {
                        final ModelVideo extra = new ModelVideo();
                        extra.fileType = 1000;
                        // added counts the placeholders already added, which shift later videos to
                        // the right.
                        this.items.add(j + added, extra);
                        ++added;
                    }
                }
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(final RefreshEvent refreshEvent) {
        // Only type 1 is handled; it rebuilds the ad rows against the current CompletedAdCache
        // state.
        if (refreshEvent.type == 1) {
            this.insertAdPlaceholders();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(final RecordRemovedEvent recordRemovedEvent) {
        // An event with id 0 is ignored.
        if (this.getActivity() == null || recordRemovedEvent.id == 0L || this.items == null || this.adapter == null) {
            return;
        }
        for (final ModelVideo item : this.items) {
            if (item.id == recordRemovedEvent.id) {
                // Returning straight after the removal stops the for-each from continuing over the
                // changed list, and only the first row with that id is removed.
                this.items.remove(item);
                this.adapter.notifyDataSetChanged();
                this.insertAdPlaceholders();
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(final DownloadStatusEvent downloadStatusEvent) {
        if (this.getActivity() == null || this.items == null || this.adapter == null || downloadStatusEvent.status != -3 || downloadStatusEvent.task.getDownloadItem() == null) {
            return;
        }
        final ModelVideo modelVideo = downloadStatusEvent.task.getDownloadItem();
        if (modelVideo == null) {
            return;
        }
        // Only status -3 gets this far. The task's item is put at the top unless an equal item, by
        // equals, is already listed, so a repeated event adds it only once.
        if (!this.items.contains(modelVideo)) {
            this.items.add(0, modelVideo);
            this.adapter.notifyDataSetChanged();
            this.insertAdPlaceholders();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Ids 1, 2 and 3 are the ones onCreateOptionsMenu adds. Every selection, known or not, is
        // reported as handled by returning true.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // In normal mode the home button brings an existing BrowserActivity forward or
                // starts one; in selection mode it only leaves that mode.
                if (this.editMode == 0) {
                    final Intent intent = new Intent(this.getContext(), BrowserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    this.startActivity(intent);
                }
                else {
                    this.clearSelection();
                }
                ContentAnalytics.logContentSelect(this.getActivity(), "DownloadedVideosFragment", "Click Back");
                break;
            case 1: {
                // Enters selection mode; invalidateOptionsMenu makes onCreateOptionsMenu swap the
                // delete icon for the select-all and confirm-delete items.
                this.editMode = 1;
                this.updateInfoView(true);
                this.updateToolbar(true);
                ContentAnalytics.logContentSelect(this.getActivity(), "DownloadedVideosFragment", "Click Pre Delete Icon");
                this.adapter.notifyDataSetChanged();
                this.getActivity().invalidateOptionsMenu();
                break;
            }
            case 2: {
                ContentAnalytics.logContentSelect(this.getActivity(), "DownloadedVideosFragment", "Click Toolbar Delete");
                // Selection mode is left before deleting. The selected rows are copied into a
                // separate list, so the worker thread never walks items while the UI thread
                // changes it.
                this.editMode = 0;
                this.updateInfoView(false);
                this.updateToolbar(false);
                this.adapter.notifyDataSetChanged();
                this.getActivity().invalidateOptionsMenu();
                final ArrayList<ModelVideo> selected = new ArrayList<ModelVideo>();
                for (final ModelVideo item : this.items) {
                    if (!item.completed || item.fileType == 1000) {
                        continue;
                    }
                    selected.add(item);
                }
                // With nothing selected, no dialog is shown and nothing is deleted.
                if (selected.size() == 0) {
                    break;
                }
                LoadingDialog.show(this.getContext(), this.getString(R.string.cw).toLowerCase() + "...");
                new Thread() {
                    @Override
                    public final void run() {
                        // An exception stops the remaining deletions, but finally still sends
                        // message 1, so the loading dialog is dismissed.
                        try {
                            for (final ModelVideo modelVideo : selected) {
                                if (modelVideo.fileType == 1000) {
                                    continue;
                                }
                                DownloadFactory.delete(DownloadedVideosFragment.this.getContext(), modelVideo);
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        finally {
                            if (DownloadedVideosFragment.this.handler != null) {
                                DownloadedVideosFragment.this.handler.sendEmptyMessage(1);
                            }
                        }
                    }
                }.start();
                break;
            }
            case 3: {
                ContentAnalytics.logContentSelect(this.getActivity(), "DownloadedVideosFragment", "Click Select All");
                // n counts videos and n2 the selected ones; if all are selected the press clears
                // every selection, otherwise it selects all. Example: 5 videos with 3 selected
                // become 5 selected, and a second press clears all five. An empty list gives 0 ==
                // 0 and changes nothing.
                int n = 0;
                int n2 = 0;
                for (final ModelVideo modelVideo : this.items) {
                    if (modelVideo.fileType == 1000) {
                        continue;
                    }
                    ++n;
                    if (!modelVideo.completed) {
                        continue;
                    }
                    ++n2;
                }
                if (n == n2) {
                    for (final ModelVideo modelVideo2 : this.items) {
                        if (modelVideo2.fileType == 1000) {
                            continue;
                        }
                        modelVideo2.completed = false;
                    }
                }
                else {
                    for (final ModelVideo modelVideo3 : this.items) {
                        if (modelVideo3.fileType == 1000) {
                            continue;
                        }
                        modelVideo3.completed = true;
                    }
                }
                // Refreshes the selected count shown in the title.
                this.updateToolbar(true);
                this.adapter.notifyDataSetChanged();
                break;
            }
        }
        return true;
    }

    /**
     * Reached from the home button in selection mode. Unlike the select-all toggle, it also clears
     * the flag on ad rows, and it hides the info bar and rebuilds the menu.
     */
    public final void clearSelection() {
        this.editMode = 0;
        final Iterator<ModelVideo> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            iterator.next().completed = false;
        }
        this.updateInfoView(false);
        this.updateToolbar(false);
        this.adapter.notifyDataSetChanged();
        this.getActivity().invalidateOptionsMenu();
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        // Cleared first so that switching modes does not stack items. When isAdded() is false, the menu
        // stays empty.
        menu.clear();
        if (!this.isAdded()) {
            return;
        }
        // The menu ids match the cases in onOptionsItemSelected: 1 enters selection mode, 3
        // toggles select-all and 2 deletes.
        if (this.editMode == 0) {
            final MenuItem add = menu.add(0, 1, 0, this.getString(R.string.cw).toLowerCase());
            add.setIcon(ThemeManager.getInstance().getTintedDrawable(this.getActivity(), R.drawable.eu));
            MenuItemCompat.setShowAsAction(add, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
        else {
            final MenuItem add2 = menu.add(0, 3, 0, this.getString(R.string.fu).toLowerCase());
            add2.setIcon(ThemeManager.getInstance().getTintedDrawable(this.getActivity(), R.drawable.eb));
            MenuItemCompat.setShowAsAction(add2, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            final MenuItem add3 = menu.add(0, 2, 0, this.getString(R.string.cw).toLowerCase());
            add3.setIcon(ThemeManager.getInstance().getTintedDrawable(this.getActivity(), R.drawable.et));
            MenuItemCompat.setShowAsAction(add3, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    public final void updateToolbar(boolean batchMode) {
        Toolbar toolbar = null;
        DownloadVideosActivity activity = null;
        // The title changes only when the host is DownloadVideosActivity and has a toolbar;
        // anywhere else the call does nothing.
        if (this.getActivity() != null && this.getActivity() instanceof DownloadVideosActivity) {
            activity = (DownloadVideosActivity) this.getActivity();
            toolbar = activity.toolbar;
        }
        if (toolbar == null) {
            return;
        }
        if (batchMode) {
            int n = 0;
            for (final ModelVideo modelVideo : this.items) {
                if (!modelVideo.completed || modelVideo.fileType == 1000) {
                    continue;
                }
                ++n;
            }
            // Title with the number of selected videos
            toolbar.setTitle(this.getString(R.string.selected_count, String.valueOf(n)).toUpperCase());
            // Shows the up arrow, which in selection mode leads to clearSelection through the home
            // case.
            activity.getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        else {
            toolbar.setTitle(this.getString(R.string.d1).toUpperCase());
        }
    }
}
