/*
 * A screen lists queued download records and keeps their rows current. Rows come from RecordDao,
 * and ad placeholder rows are mixed in among them. EventBus events for added, removed and
 * status-changed records edit videoList in place and refresh the adapter. A one-second Handler
 * loop re-posts status events for tasks with status 3, and a network tip is shown or hidden from
 * connectivity and the mobile-download setting. The toolbar switches between a normal menu and a
 * batch mode that selects and deletes records, and the mode field drives both the menu built and
 * the title shown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.BrowserActivity;
import videodownloader.video.downloader.activity.DownloadVideosActivity;
import videodownloader.video.downloader.activity.InterestAdActivity;
import videodownloader.video.downloader.activity.setting.SettingDownloadActivity;

/**
 * Runs on the main thread throughout, except for the batch-delete worker, which reports back only
 * through the handler's MSG_BG_FINISH message.
 */
public final class DownloadingVideosFragment extends Fragment implements View.OnClickListener {
    private View emptyView;
    private RelativeLayout networkTipLayout;
    ListView listView;
    DownloadingListAdapter adapter;
    /**
     * Shared with the adapter as its backing list, so each change here must be followed by
     * notifyDataSetChanged. Rows with fileType 1000 are placeholders, and the counters below skip
     * them.
     */
    ArrayList<ModelVideo> videoList = new ArrayList<>();
    /**
     * Static, so one set is shared by every instance for the life of the process. Links in it are
     * skipped by the automatic retry in refreshNetworkState. Pause-all fills it, resume-all clears
     * it, and onCreateView adds records whose status is -2.
     */
    static Set<String> pausedLinks = new HashSet<>();
    /**
     * Chooses which toolbar items onCreateOptionsMenu builds, and whether Home leaves the screen
     * or leaves batch mode.
     */
    public int mode = MODE_NORMAL;
    /**
     * A one-shot flag: the layout listener clears it after its first pass, whether or not the
     * record was found.
     */
    boolean scrollToCurrent;
    long currentRecordId;
    private static final int MODE_NORMAL = 0;
    private static final int MODE_EDIT = 1;
    /**
     * What tells the two messages apart is msg.what. MSG_BG_FINISH is sent from the delete worker
     * thread, and MSG_SCHEDULE_UPDATE reschedules itself.
     */
    private static final int MSG_BG_FINISH = 1;
    private static final int MSG_SCHEDULE_UPDATE = 2;
    /**
     * Created on the thread that builds the fragment, so handleMessage runs on that thread's
     * looper.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCHEDULE_UPDATE:
                    try {
                        // Re-post running tasks every second so the visible rows keep updating
                        for (String key : DownloadQueue.getInstance().getTasks().keySet()) {
                            DownloadTask task = DownloadQueue.getInstance().getTasks().get(key);
                            if (task != null && task.getStatus() == 3) {
                                EventBus.getDefault().post(new DownloadStatusEvent(task));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Rescheduling sits in finally so that an exception while walking the task
                        // map never stops the loop. Only onDestroy's removeMessages ends it.
                        handler.sendEmptyMessageDelayed(MSG_SCHEDULE_UPDATE, 1000);
                    }
                    return;
                // Dismisses the loading dialog shown by the delete action, then lays out the
                // placeholders again for whatever rows remain.
                case MSG_BG_FINISH:
                    LoadingDialog.dismiss();
                    insertAdPlaceholders();
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bd, null);
        // Replaces the field's initial empty list. The adapter below is built on this same
        // instance, so later in-place edits reach it.
        videoList = RecordDao.getInstance().getQueued(getActivity());
        for (ModelVideo r : videoList) {
            // Records whose engine status is -2 are put into pausedLinks. This keeps
            // refreshNetworkState from resuming them automatically when the network returns.
            if (DownloadEngine.getInstance().getStatus(r.getDownloadLink(), r.getFilePath(getContext())) == (byte) -2) {
                pausedLinks.add(r.getDownloadLink());
            }
        }
        // Any value above -1 triggers a one-time scroll to that record; DownloadVideosActivity
        // passes on its intent's curRecordId, -1 when absent.
        currentRecordId = getArguments().getLong("curRecordId", -1);
        // newInstance stores 0, so a fragment made that way also tries one scroll, to a record
        // with id 0.
        this.scrollToCurrent = currentRecordId > -1;
        mode = MODE_NORMAL;
        emptyView = view.findViewById(R.id.x);
        networkTipLayout = (RelativeLayout) view.findViewById(R.id.gz);
        networkTipLayout.setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.g4);
        ((ImageView) view.findViewById(R.id.l5)).setImageResource(R.drawable.dj);
        listView.setEmptyView(view.findViewById(R.id.d5));
        adapter = new DownloadingListAdapter(this, videoList);
        listView.setAdapter(adapter);
        // The listener is never removed and fires on every layout pass. Only the first pass does
        // any work, because scrollToCurrent is cleared there.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                if (scrollToCurrent) {
                    for (int i = 0; i < videoList.size(); i++) {
                        if (videoList.get(i).id == currentRecordId) {
                            listView.smoothScrollToPosition(i);
                            break;
                        }
                    }
                    // Cleared even when no row matches, so a missing record never causes a retry
                    // on later layouts.
                    scrollToCurrent = false;
                }
            }
        });
        // The tip appears when there is no connection, or when mobile downloads are off and Wi-Fi
        // is not connected. For example, mobile data with allowMobileDownload false makes it
        // visible.
        if (!(NetworkUtils.isAnyNetworkConnected(getContext()) && (SettingsStore.getInstance(getContext()).allowMobileDownload || NetworkUtils.isWifiConnected(getContext())))) {
            networkTipLayout.setVisibility(View.VISIBLE);
        }
        // Placeholders are inserted before the fragment registers for events, so the first event
        // already sees a laid-out list.
        insertAdPlaceholders();
        // Paired with the unregister in onDestroy, not onDestroyView. Events can therefore arrive
        // while no view exists, which is why handlers check getActivity and the list fields first.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The hasMessages check keeps a second loop from starting when the fragment resumes again
        // without having paused the handler.
        if (handler != null && !handler.hasMessages(MSG_SCHEDULE_UPDATE)) {
            handler.sendEmptyMessageDelayed(MSG_SCHEDULE_UPDATE, 1000);
        }
        // When the engine is already ready, nothing is resumed here. Otherwise resumePending is
        // deferred until the engine reports it is ready.
        if (!DownloadEngine.getInstance().isReady()) {
            DownloadEngine.getInstance().runWhenReady(new Runnable() {
                @Override
                public final void run() {
                    DownloadActionManager.resumePending(getContext());
                }
            });
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        int currentNum;
        if (videoList != null) {
            currentNum = 0;
            for (ModelVideo r : videoList) {
                // Counts real records only, so placeholders never inflate the stored count. For
                // example, 4 records plus 1 placeholder stores 4.
                if (r.fileType != 1000) {
                    currentNum++;
                }
            }
            // The value is only set in memory here, and onDestroy's save call writes it out.
            if (currentNum != SettingsStore.getInstance(getActivity()).downloadingCount) {
                SettingsStore.getInstance(getActivity()).downloadingCount = currentNum;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.gz) {
            // With a connection, the problem is the mobile-data setting, so the download settings
            // screen opens. Without one, the system Wi-Fi settings open instead.
            if (NetworkUtils.isAnyNetworkConnected(getContext())) {
                SettingDownloadActivity.launch(getContext());
                return;
            }
            try {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // The catch covers devices with no activity for this action.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops event delivery before the handler loop is cut, so no further status refreshes
        // reach this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeMessages(MSG_SCHEDULE_UPDATE);
        }
        // Persists SettingsStore, including the downloadingCount written in onPause.
        SettingsStore.getInstance(getActivity()).save(getActivity());
    }

    // Rows with fileType 1000 are ad placeholders; they are removed and re-inserted here
    public final void insertAdPlaceholders() {
        // Needs an attached activity and a built adapter, because it calls notifyDataSetChanged
        // and reads file paths through getContext.
        if (getActivity() != null && videoList != null && adapter != null) {
            if (AdConfig.getInstance().isEnabled()) {
                int i;
                int index = 1;
                int length;
                // Setting i to -1 after a removal makes the loop's i++ restart the scan from index
                // 0. Once the loop ends, no row with fileType 1000 is left.
                for (i = 0; i < videoList.size(); i++) {
                    if (i >= 0 && videoList.get(i).fileType == 1000) {
                        videoList.remove(i);
                        i = -1;
                    }
                }
                i = 0;
                // The first record whose status is 3 or 2 gets a single placeholder directly after
                // it, and the method returns without the spacing rules below.
                while (i < videoList.size()) {
                    ModelVideo record = videoList.get(i);
                    byte status = DownloadEngine.getInstance().getStatus(record.getDownloadLink(), record.getFilePath(getContext()));
                    if (status == (byte) 3 || status == (byte) 2) {
                        ModelVideo placeholder = new ModelVideo();
                        placeholder.fileType = 1000;
                        videoList.add(i + 1, placeholder);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    i++;
                }
                // The length is taken after the old placeholders are removed, so only real records
                // are counted.
                length = videoList.size();
                // Two or fewer records, including none, get one placeholder at the end. An empty
                // queue therefore still holds one row.
                if (length <= 2) {
                    ModelVideo placeholder = new ModelVideo();
                    placeholder.fileType = 1000;
                    videoList.add(placeholder);
                } else if (length < 8) {
                    ModelVideo placeholder = new ModelVideo();
                    placeholder.fileType = 1000;
                    videoList.add(2, placeholder);
                } else {
                    ModelVideo placeholder = new ModelVideo();
                    placeholder.fileType = 1000;
                    videoList.add(2, placeholder);
                    for (i = 0; i < length; i++) {
                        // Index counts the placeholders already inserted, which shift later
                        // records right. For 20 records, i is 8 and then 14, so inserts land at 9
                        // and 16. That puts placeholders at 2, 9 and 16, with six records between
                        // each.
                        if (i > 2 && (i - 2) % 6 == 0) {
                            placeholder = new ModelVideo();
                            placeholder.fileType = 1000;
                            videoList.add(i + index, placeholder);
                            index++;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(RefreshEvent event) {
        // Only type 0 causes a re-layout, and other types are ignored here.
        if (event.type == 0) {
            insertAdPlaceholders();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(RecordRemovedEvent event) {
        // An id of 0 is ignored.
        if (getActivity() != null && event.id != 0 && videoList != null && adapter != null) {
            for (ModelVideo r : videoList) {
                if (r.id == event.id) {
                    // Returns right after the removal, because continuing the for-each over a list
                    // just changed would throw ConcurrentModificationException. Only the first
                    // matching row is removed.
                    videoList.remove(r);
                    adapter.notifyDataSetChanged();
                    insertAdPlaceholders();
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(DownloadStatusEvent event) {
        String filePath = event.filePath;
        if (getActivity() != null && !TextUtils.isEmpty(filePath) && videoList != null && adapter != null && listView != null) {
            ModelVideo record;
            switch (event.status) {
                // Matches by the id of the task's item, not by file path. It returns at once after
                // removing, for the same iteration reason as in the RecordRemovedEvent handler.
                case (byte) -3:
                    record = event.task.getDownloadItem();
                    for (ModelVideo r : videoList) {
                        if (r.id == record.id) {
                            videoList.remove(r);
                            adapter.notifyDataSetChanged();
                            insertAdPlaceholders();
                            return;
                        }
                    }
                    return;
                // Status 2 changes where the placeholder goes, since insertAdPlaceholders puts one
                // after the first record with status 3 or 2. The row is then refreshed below as
                // well.
                case (byte) 2:
                    insertAdPlaceholders();
                    break;
                case (byte) 3:
                    if (!event.shouldRefresh) {
                        return;
                    }
                    break;
            }
            // Only the visible row bound to this file is refreshed
            if (!TextUtils.isEmpty(filePath)) {
                // Rows off screen are skipped, and their views are bound afresh when they scroll
                // into view.
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                int lastVisiblePosition = listView.getLastVisiblePosition();
                int position = -1;
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.items.get(i).getFilePath(adapter.activity).equals(filePath)) {
                        position = i;
                        break;
                    }
                }
                // When no path matches, position stays -1 and fails this test, because the first
                // visible position is never negative.
                if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                    // Child views are indexed from the first visible row. For example, with first
                    // visible 5 and position 7, child 2 is used.
                    DownloadingListAdapter.DownloadingViewHolder holder = (DownloadingListAdapter.DownloadingViewHolder) listView.getChildAt(position - firstVisiblePosition).getTag();
                    if (holder != null) {
                        adapter.updateItemView(holder, event.status, event.soFarBytes, event.totalBytes, event.speed, adapter.items.get(position));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(RecordAddedEvent event) {
        // Deduplicates by id, so an event for a record already listed does nothing.
        if (getActivity() != null && event.record != null && videoList != null && adapter != null) {
            boolean existed = false;
            for (ModelVideo record : videoList) {
                if (record.id == event.record.id) {
                    existed = true;
                    break;
                }
            }
            if (!existed) {
                // New records go to the top, and the placeholders are then laid out again around
                // them.
                videoList.add(0, event.record);
                adapter.notifyDataSetChanged();
                insertAdPlaceholders();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(NetworkStateEvent event) {
        // The same check is run for network and storage events, because the automatic retry below
        // depends on both connectivity and the storage permission.
        refreshNetworkState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(StorageStateEvent event) {
        refreshNetworkState();
    }

    /**
     * Refreshes the tip first, then retries downloads only when connected and
     * WRITE_EXTERNAL_STORAGE is granted, 0 being PackageManager.PERMISSION_GRANTED.
     */
    private void refreshNetworkState() {
        if (networkTipLayout != null && getContext() != null) {
            if (!(NetworkUtils.isAnyNetworkConnected(getContext()) && (SettingsStore.getInstance(getContext()).allowMobileDownload || NetworkUtils.isWifiConnected(getContext())))) {
                networkTipLayout.setVisibility(View.VISIBLE);
            } else {
                networkTipLayout.setVisibility(View.GONE);
            }
            if (getContext() != null && NetworkUtils.isAnyNetworkConnected(getContext()) && ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                for (ModelVideo record : videoList) {
                    byte status = DownloadEngine.getInstance().getStatus(record.getDownloadLink(), record.getFilePath(getContext()));
                    // A record is resumed when its engine status is -2 or -1, its link is not in
                    // pausedLinks, and FileStatusChecker reports neither 2 nor 5 for its path.
                    // Each resume is logged as a network-restore retry.
                    if ((status == (byte) -2 || status == (byte) -1) && !pausedLinks.contains(record.getDownloadLink()) && FileStatusChecker.getStatus(getContext(), record.getFilePath(getContext())) != 2 && FileStatusChecker.getStatus(getContext(), record.getFilePath(getContext())) != 5) {
                        DownloadActionManager.getInstance().resume(getContext(), record);
                        ContentAnalytics.logContentSelect(getContext(), "DownloadRetry", "NetWork Restore Retry");
                    }
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every id, including unknown ones, so the host activity never receives
        // these items.
        switch (item.getItemId()) {
            // Item 1 is the overflow icon built in normal mode. When its anchor view is missing,
            // no popup is shown but the click is still logged.
            case 1:
                final View actionMore = getActivity().findViewById(R.id.ke);
                if (actionMore != null) {
                    PopupMenu menu = new PopupMenu(getContext(), actionMore, Gravity.BOTTOM | Gravity.END);
                    menu.getMenu().add(0, 5, 0, getString(R.string.fk));
                    menu.getMenu().add(0, 4, 0, getString(R.string.fa));
                    menu.getMenu().add(0, 6, 0, getString(R.string.b0));
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public final boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                // Each row's link is added after pauseAll, so refreshNetworkState
                                // will not resume these records on its own until resume-all clears
                                // the set.
                                case 4:
                                    ContentAnalytics.logContentSelect(getContext(), "DownloadingVideosFragment", "All Pause");
                                    DownloadEngine.getInstance().pauseAll();
                                    adapter.notifyDataSetChanged();
                                    Toast.makeText(getContext(), getString(R.string.fa), Toast.LENGTH_LONG).show();
                                    for (ModelVideo record : videoList) {
                                        pausedLinks.add(record.getDownloadLink());
                                    }
                                    break;
                                case 5:
                                    // When confirm returns true, the resume runs right away.
                                    // Otherwise the same steps run in onConfirmed once the user
                                    // confirms.
                                    if (ConfirmDialog.confirm(getActivity(), new ConfirmDialog.ConfirmCallback() {
                                        @Override
                                        public final void onConfirmed() {
                                            pausedLinks.clear();
                                            ContentAnalytics.logContentSelect(getContext(), "DownloadingVideosFragment", "All Resume");
                                            for (ModelVideo record : videoList) {
                                                byte status = DownloadEngine.getInstance().getStatus(record.getDownloadLink(), record.getFilePath(getContext()));
                                                // Resume-all takes a wider set of statuses than the
                                                // network retry, adding 0, 11 and 10 to -2 and -1,
                                                // and it ignores pausedLinks because the set was
                                                // just cleared.
                                                if (status == (byte) -2 || status == (byte) -1 || status == (byte) 0 || status == (byte) 11 || status == (byte) 10) {
                                                    DownloadActionManager.getInstance().resume(getContext(), record);
                                                }
                                            }
                                            Toast.makeText(getContext(), getString(R.string.fk), Toast.LENGTH_LONG).show();
                                        }
                                    })) {
                                        pausedLinks.clear();
                                        ContentAnalytics.logContentSelect(getContext(), "DownloadingVideosFragment", "All Resume");
                                        for (ModelVideo record : videoList) {
                                            byte status = DownloadEngine.getInstance().getStatus(record.getDownloadLink(), record.getFilePath(getContext()));
                                            if (status == (byte) -2 || status == (byte) -1 || status == (byte) 0 || status == (byte) 11 || status == (byte) 10) {
                                                DownloadActionManager.getInstance().resume(getContext(), record);
                                            }
                                        }
                                        Toast.makeText(getContext(), getString(R.string.fk), Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                    break;
                                // Item 6 switches to batch mode. invalidateOptionsMenu rebuilds
                                // the toolbar with the select-all and delete items.
                                case 6:
                                    ContentAnalytics.logContentSelect(getContext(), "DownloadingVideosFragment", "Click Batch Delete");
                                    mode = MODE_EDIT;
                                    updateTitle(true);
                                    adapter.notifyDataSetChanged();
                                    getActivity().invalidateOptionsMenu();
                                    break;
                            }
                            return true;
                        }
                    });
                    menu.show();
                }
                ContentAnalytics.logContentSelect(getContext(), "DownloadingVideosFragment", "Click Toolbar More");
                break;
            // Item 2 deletes the selected records. The mode is reset first, but the completed
            // flags are not cleared the way exitBatchMode clears them, so the selection can still
            // be collected below.
            case 2:
                ContentAnalytics.logContentSelect(getContext(), "DownloadingVideosFragment", "Click Delete All");
                mode = MODE_NORMAL;
                updateTitle(false);
                adapter.notifyDataSetChanged();
                getActivity().invalidateOptionsMenu();
                // Rows with the completed flag set act as the selection, and placeholders are
                // excluded.
                final ArrayList<ModelVideo> selected = new ArrayList<>();
                for (ModelVideo r : videoList) {
                    if (r.completed && r.fileType != 1000) {
                        selected.add(r);
                    }
                }
                // With nothing selected, no dialog or thread is started, and the screen simply
                // leaves batch mode.
                if (selected.size() != 0) {
                    LoadingDialog.show(getContext(), getString(R.string.cw).toLowerCase() + "...");
                    // Deletion runs off the main thread. Every exit path sends MSG_BG_FINISH so
                    // the loading dialog is always dismissed, and any other Throwable is rethrown
                    // after that message is sent.
                    new Thread() {
                        @Override
                        public final void run() {
                            try {
                                for (ModelVideo record : selected) {
                                    if (record.fileType != 1000) {
                                        DownloadFactory.delete(getContext(), record);
                                    }
                                }
                                if (handler != null) {
                                    handler.sendEmptyMessage(MSG_BG_FINISH);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (handler != null) {
                                    handler.sendEmptyMessage(MSG_BG_FINISH);
                                }
                            } catch (Throwable th) {
                                if (handler != null) {
                                    handler.sendEmptyMessage(MSG_BG_FINISH);
                                }
                                throw th;
                            }
                        }
                    }.start();
                    break;
                }
                break;
            // Item 3 toggles selection over real records only, then updates the selected count in
            // the title.
            case 3:
                ContentAnalytics.logContentSelect(getContext(), "DownloadingVideosFragment", "Click Select All");
                int total = 0, checked = 0;
                for (ModelVideo r : videoList) {
                    if (r.fileType != 1000) {
                        total++;
                        if (r.completed) {
                            checked++;
                        }
                    }
                }
                // When every record is already flagged, this clears them all; otherwise it flags
                // them all. For example, 3 of 5 flagged sets all 5. With no records, both counts
                // are 0 and the clearing branch runs on nothing.
                if (total == checked) {
                    for (ModelVideo r : videoList) {
                        if (r.fileType != 1000) {
                            r.completed = false;
                        }
                    }
                } else {
                    for (ModelVideo r : videoList) {
                        if (r.fileType != 1000) {
                            r.completed = true;
                        }
                    }
                }
                updateTitle(true);
                adapter.notifyDataSetChanged();
                break;
            // In normal mode, Home brings BrowserActivity to the front. In batch mode it only
            // leaves batch mode and stays on this screen.
            case android.R.id.home:
                if (mode == MODE_NORMAL) {
                    Intent intent = new Intent(getContext(), BrowserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    exitBatchMode();
                }
                ContentAnalytics.logContentSelect(getContext(), "DownloadingVideosFragment", "Click Toolbar Back");
                break;
            case 7:
                startActivity(new Intent(getContext(), InterestAdActivity.class));
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first lets each invalidateOptionsMenu rebuild the items from the current mode,
        // without duplicates.
        menu.clear();
        if (isAdded()) {
            MenuItem checkAll;
            MenuItem delAll;
            // The item ids built here, 1 in normal mode and 3 and 2 in batch mode, are the ids
            // onOptionsItemSelected switches on.
            if (mode == MODE_NORMAL) {
                MenuItem more = menu.add(0, 1, 0, "");
                more.setIcon(ThemeManager.getInstance().getTintedDrawable(getActivity(), R.drawable.e1));
                MenuItemCompat.setShowAsAction(more, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            } else {
                checkAll = menu.add(0, 3, 0, getString(R.string.fu).toLowerCase());
                checkAll.setIcon(ThemeManager.getInstance().getTintedDrawable(getActivity(), R.drawable.eb));
                MenuItemCompat.setShowAsAction(checkAll, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
                delAll = menu.add(0, 2, 0, getString(R.string.cw).toLowerCase());
                delAll.setIcon(ThemeManager.getInstance().getTintedDrawable(getActivity(), R.drawable.et));
                MenuItemCompat.setShowAsAction(delAll, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            }
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    /**
     * Unlike the delete action, this clears the completed flag on every row, so no selection
     * carries over into the next batch session.
     */
    public final void exitBatchMode() {
        mode = MODE_NORMAL;
        for (ModelVideo r : videoList) {
            r.completed = false;
        }
        updateTitle(false);
        adapter.notifyDataSetChanged();
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Does nothing unless the host is DownloadVideosActivity with a non-null toolbar. Normal mode
     * only resets the title and does not change the Home-as-up setting.
     */
    public final void updateTitle(boolean batchMode) {
        Toolbar toolbar = null;
        AppCompatActivity activity = null;
        if (getActivity() != null && (getActivity() instanceof DownloadVideosActivity)) {
            activity = (DownloadVideosActivity) getActivity();
            toolbar = ((DownloadVideosActivity) getActivity()).toolbar;
        }
        if (toolbar != null) {
            if (batchMode) {
                int checked = 0;
                for (ModelVideo r : videoList) {
                    if (r.completed && r.fileType != 1000) {
                        checked++;
                    }
                }
                // The count covers flagged real records only. For example, 2 selected records plus
                // a placeholder shows 2.
                toolbar.setTitle(getString(R.string.selected_count, String.valueOf(checked)).toUpperCase());
                activity.getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                return;
            }
            toolbar.setTitle(getString(R.string.d1).toUpperCase());
        }
    }

    /**
     * Returns the static set itself, so changes a caller makes affect every instance's auto-resume
     * check.
     */
    public static Set<String> getPausedLinks() {
        return pausedLinks;
    }

    /**
     * Stores index 1 and a curRecordId of 0 in the arguments that onCreateView reads.
     */
    public static DownloadingVideosFragment newInstance() {
        DownloadingVideosFragment fragment = new DownloadingVideosFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        bundle.putLong("curRecordId", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, DownloadVideosActivity.class);
        intent.putExtra("position", 0);
        // REORDER_TO_FRONT brings an existing DownloadVideosActivity forward instead of stacking a
        // new one, and the position extra 0 is passed along with it.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
