/*
 * Feeds the in-progress download list to a ListView and routes each row's actions to the fragment,
 * DownloadFactory and DownloadEngine. getView builds or reuses a row, reads total bytes, bytes so
 * far and status from DownloadEngine by an id built from link and path, and passes them to
 * updateItemView. updateItemView sets the progress bar, the size text and the icon and label for
 * the status, and it can remove a finished item from the shared list. Selection lives in each
 * item's completed flag together with fragment.mode, and every toggle calls fragment.updateTitle
 * and then redraws.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.setting.SettingDownloadActivity;

/**
 * Adapter for the in-progress download list. A row is either an ad slot (fileType 1000 while ads
 * are enabled) or a download row whose size, progress and state are read again from DownloadEngine by
 * task id on every bind.
 */
public final class DownloadingListAdapter extends BaseAdapter {

    /**
     * Public and shared with the fragment, and updateItemView may remove entries from it while a
     * row is being bound.
     */
    public ArrayList<ModelVideo> items;
    public Activity activity;
    /**
     * normalMode and selectMode are compared against fragment.mode: 0 shows the action area and 1
     * shows the selection checkbox.
     */
    private final int normalMode = 0;
    private final int selectMode = 1;
    private DownloadingVideosFragment fragment;

    public DownloadingListAdapter(DownloadingVideosFragment fragment, ArrayList<ModelVideo> items) {
        this.fragment = fragment;
        // The activity is read from the fragment once, here, and is used for every later
        // inflation, string lookup and Glide call.
        this.activity = fragment.getActivity();
        this.items = items;
    }

    @Override
    public final int getCount() {
        // Ad placeholder items are counted as rows too.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // getView reads rows from items by position itself, so this method returns null.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DownloadingViewHolder viewHolder;
        // A recycled view without this adapter's tag is inflated again, so the cast in the else
        // branch only sees DownloadingViewHolder tags.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.bi, null);
            viewHolder = new DownloadingViewHolder();
            viewHolder.adContainer = (LinearLayout) convertView.findViewById(R.id.a6);
            viewHolder.itemClickArea = convertView.findViewById(R.id.eh);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.ew);
            viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.fc);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.lh);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.hg);
            viewHolder.sizeText = (TextView) convertView.findViewById(R.id.l4);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.l3);
            viewHolder.selectBox = (CheckBox) convertView.findViewById(R.id.b0);
            viewHolder.actionIcon = (ImageView) convertView.findViewById(R.id.ez);
            viewHolder.actionArea = convertView.findViewById(R.id.fe);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DownloadingViewHolder) convertView.getTag();
        }

        // Get item from list
        final ModelVideo item = items.get(position);

        // Hide views
        viewHolder.itemClickArea.setVisibility(View.GONE);
        // Both halves of the row start hidden, so a recycled row that last held an ad or a
        // download shows only the half chosen below.
        viewHolder.adContainer.setVisibility(View.GONE);

        // Check is ad
        if (item.fileType == 1000 && AdConfig.getInstance().isEnabled()) {
            // This branch needs both fileType 1000 and ads enabled; with ads off, a 1000 item
            // falls to the else branch and is drawn as a download row.
            viewHolder.adContainer.setVisibility(View.VISIBLE);
            AdConfig.getInstance().showAd(fragment.getActivity(), viewHolder.adContainer);
        } else {
            viewHolder.itemClickArea.setVisibility(View.VISIBLE);

            // Set decoded title
            viewHolder.titleText.setText(item.getDecodedFileName());

            // Calculate
            int id = DownloadFileUtils.generateId(item.getDownloadLink(), item.getFilePath(activity));
            // id is built from both the download link and the file path, and all three engine
            // reads below use it.
            long totalSize = DownloadEngine.getInstance().getTotal(id);
            long downloadedSize = DownloadEngine.getInstance().getSoFar(id);
            byte status = DownloadEngine.getInstance().getStatus(id, item.getFilePath(activity));
            long speed = SpeedTracker.getSpeed(item.getFilePath(activity), downloadedSize);
            // When the status is -3 and the file exists, updateItemView removes this item from
            // items and calls notifyDataSetChanged, so the list can shrink during this bind.
            updateItemView(viewHolder, status, downloadedSize, totalSize, speed, item);

            // Sử dụng phần còn lại để update UI
            viewHolder.thumbnail.setVisibility(View.INVISIBLE);
            switch (item.fileType) {
                case 2: {
                    viewHolder.statusIcon.setImageResource(R.drawable.ew);
                    if (!TextUtils.isEmpty(item.videoThumbnail)) {
                        viewHolder.thumbnail.setVisibility(View.VISIBLE);
                        Glide.with(activity).load(item.videoThumbnail).placeholder(R.color.ej).error(R.color.ej).centerCrop().into(viewHolder.thumbnail);
                    } else {
                        // Without a stored thumbnail, the partial file is loaded only after more
                        // than half has arrived. Example: with a total of 100, 60 passes because
                        // 60 > 50, but 50 does not.
                        if (downloadedSize != 0 && totalSize != 0 && downloadedSize > totalSize / 2) {
                            viewHolder.thumbnail.setVisibility(View.VISIBLE);
                            Glide.with(activity).load(DownloadFileUtils.getPartialPath(item.getFilePath(activity))).placeholder(R.color.ej).error(R.color.ej).centerCrop().into(viewHolder.thumbnail);
                        }
                    }
                    break;
                }
                case 3: {
                    viewHolder.statusIcon.setImageResource(R.drawable.dw);
                    viewHolder.thumbnail.setVisibility(View.VISIBLE);
                    // For fileType 3, the download link itself is given to Glide as the image
                    // source.
                    Glide.with(activity).load(item.getDownloadLink()).placeholder(R.color.ej).error(R.color.ej).centerCrop().into(viewHolder.thumbnail);
                    break;
                }
                case 7:
                    viewHolder.statusIcon.setImageResource(R.drawable.db);
                    break;
                case 6:
                    viewHolder.statusIcon.setImageResource(R.drawable.d0);
                    break;
                case 5:
                    viewHolder.statusIcon.setImageResource(R.drawable.cz);
                    break;
                case 4:
                    viewHolder.statusIcon.setImageResource(R.drawable.d1);
                    break;
                default: {
                    viewHolder.statusIcon.setImageResource(R.drawable.e7);
                    break;
                }
            }

            // Checkbox updates
            if (fragment.mode == normalMode) {
                // INVISIBLE rather than GONE keeps the row's widths the same when the mode
                // switches.
                viewHolder.selectBox.setVisibility(View.INVISIBLE);
                viewHolder.actionArea.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectBox.setVisibility(View.VISIBLE);
                viewHolder.actionArea.setVisibility(View.INVISIBLE);
                // In select mode the checkbox mirrors completed, which this adapter uses as the
                // selection flag.
                viewHolder.selectBox.setChecked(item.completed);
            }

            viewHolder.actionArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The menu is rebuilt on every click with two entries, ids 0 and 1, which the
                    // switch below matches.
                    PopupMenu popupMenu = new PopupMenu(activity, viewHolder.actionArea);
                    popupMenu.getMenu().add(0, 0, 0, activity.getString(R.string.dr));
                    popupMenu.getMenu().add(0, 1, 0, activity.getString(R.string.cw));
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public final boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case 0:
                                    // Check if not exists
                                    if (FileStatusChecker.isMissing(activity, item.getFilePath(activity))) {
                                        // When the file is reported missing, the record is
                                        // deleted; the website is opened in either case.
                                        Toast.makeText(activity, activity.getString(R.string.gq), Toast.LENGTH_LONG).show();
                                        DownloadFactory.delete(activity, item);
                                    }
                                    DownloadFactory.openWebsite(activity, item.fatherLink);
                                    // Log event
                                    ContentAnalytics.logContentSelect(activity, "DownloadingVideosFragment", "Click Popup To Website");
                                    break;
                                case 1:
                                    // Log event
                                    ContentAnalytics.logContentSelect(activity, "DownloadingVideosFragment", "Click Popup Delete");
                                    // Log event
                                    ContentAnalytics.logContentSelect(activity, "DownloadingVideosFragment", "Delete Dialog Show");
                                    // Deletion waits for the positive button, and the negative
                                    // button has no listener, so it only closes the dialog.
                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                                    dialogBuilder.setMessage(activity.getString(R.string.e9));
                                    dialogBuilder.setNegativeButton(activity.getString(R.string.b6), null);
                                    dialogBuilder.setPositiveButton(activity.getString(R.string.cw), new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int which) {
                                            DownloadFactory.delete(activity, item);
                                            // Log event
                                            ContentAnalytics.logContentSelect(activity, "DownloadingVideosFragment", "Delete Dialog Confirm");
                                        }
                                    });
                                    dialogBuilder.show();
                                    break;
                                default:
                                    break;
                            }
                            // Returning true marks the click as handled for every id, including
                            // ids the switch does not list.
                            return true;
                        }
                    });
                    popupMenu.show();
                }
            });

            viewHolder.selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The flag is flipped first, then the title is refreshed and the list redrawn,
                    // so both reflect the new selection.
                    boolean completed = !item.completed;
                    item.completed = completed;
                    fragment.updateTitle(true);
                    DownloadingListAdapter.this.notifyDataSetChanged();
                    if (completed) {
                        // Log event
                        ContentAnalytics.logContentSelect(activity, "DownloadingVideosFragment", "Checkbox Selected");
                    } else {
                        // Log event
                        ContentAnalytics.logContentSelect(activity, "DownloadingVideosFragment", "Checkbox Cancel Selection");
                    }
                }
            });

            viewHolder.itemClickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Tapping a row toggles selection only in select mode; in normal mode the tap
                    // does nothing.
                    if (fragment.mode == selectMode) {
                        item.completed = !item.completed;
                        fragment.updateTitle(true);
                        DownloadingListAdapter.this.notifyDataSetChanged();
                    }
                }
            });

            // Action icon click
            viewHolder.actionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Check position valid
                    if (position >= 0 && position < items.size()) {
                        // position is captured from this bind, and the bounds check above stops a
                        // list that has shrunk since from throwing here.
                        final ModelVideo selected = items.get(position);

                        // This lookup passes the download link, whereas getView passes the numeric
                        // id.
                        byte status = DownloadEngine.getInstance().getStatus(selected.getDownloadLink(), selected.getFilePath(activity));
                        // Statuses 1, 2, 3, 5 and 6 pause the task and record its link in the
                        // paused list. Statuses -2, -1, 0, 10 and 11 resume the item. Any other
                        // status only logs the click.
                        switch (status) {
                            case 1:
                            case 2:
                            case 3:
                            case 5:
                            case 6: {
                                DownloadEngine.getInstance().pause(DownloadFileUtils.generateId(selected.getDownloadLink(), selected.getFilePath(activity)));
                                notifyDataSetChanged();
                                // Add to paused list
                                if (DownloadingVideosFragment.getPausedLinks() != null) {
                                    // When the paused list is null, the add is skipped; resumeItem
                                    // removes the link again later.
                                    DownloadingVideosFragment.getPausedLinks().add(selected.getDownloadLink());
                                }
                                break;
                            }
                            case -2:
                            case -1:
                            case 0:
                            case 10:
                            case 11: {
                                // resumeItem runs when confirm returns true, and also from
                                // onConfirmed whenever the callback fires.
                                if (ConfirmDialog.confirm(activity, new ConfirmDialog.ConfirmCallback() {
                                    @Override
                                    public final void onConfirmed() {
                                        resumeItem(selected);
                                    }
                                })) {
                                    resumeItem(selected);
                                }
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                    // Log event
                    ContentAnalytics.logContentSelect(activity, "DownloadingVideosFragment", "Click Download");
                }
            });

            viewHolder.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The label is compared with string resources in lower case, because
                    // updateItemView lowercases the text it sets; only the en and ev labels lead
                    // anywhere.
                    if (view instanceof TextView) {
                        String buttonText = ((TextView) view).getText().toString().toLowerCase();
                        if (buttonText.equals(activity.getString(R.string.en).toLowerCase())) {
                            // startActivity throws when no activity handles the intent, so the
                            // call is wrapped in try and a failure is only printed.
                            try {
                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (buttonText.equals(activity.getString(R.string.ev).toLowerCase())) {
                            SettingDownloadActivity.launch(activity);
                        }
                        // Log event
                        ContentAnalytics.logContentSelect(activity, "DownloadingVideosFragment", "Click Speed");
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Fills one row's progress, size and status views from engine values and uses the item's
     * stored size when the engine reports no total. Example: 25 of 200 bytes gives progress 12,
     * because 2500.0 / 200 is 12.5 and the int cast drops the fraction.
     */
    public final void updateItemView(DownloadingViewHolder holder, byte status, long downloaded, long total, long speed, ModelVideo item) {
        // A total of zero or below means the engine has no size, so the item's own size is used
        // instead.
        if (total <= 0) total = item.getSize();

        // Set progress
        int progress = 0;
        // Progress stays 0 unless both values are positive, which also keeps the division from
        // dividing by zero.
        if (total > 0 && downloaded > 0) {
            progress = (int) ((downloaded * 100.0) / total);
        }
        holder.progressBar.setProgress(progress);

        if (total > 0) {
            holder.sizeText.setVisibility(View.VISIBLE);
            // Shown as downloaded/total, with each part formatted on its own.
            holder.sizeText.setText(String.valueOf(Formatter.formatFileSize(activity, downloaded) + "/" + Formatter.formatFileSize(activity, total)));
        } else {
            holder.sizeText.setVisibility(View.INVISIBLE);
        }

        // Set text color
        holder.statusText.setTextColor(ThemeManager.getInstance().getPrimaryColor(activity));

        // Statuses -4, 1, 5 and 6 share one icon and label; -2, 0, 10, 11 and unknown values share
        // another; 2, 3 and 4 show the speed; -3 and -1 have their own handling. Every case
        // breaks, so the default written before case -1 does not change which case runs.
        switch (status) {
            case -4:
            case 1:
            case 5:
            case 6: {
                holder.actionIcon.setImageResource(R.drawable.ds);
                holder.statusText.setText(activity.getString(R.string.gt).toLowerCase());
                break;
            }
            case -2:
            case 0: {
                holder.statusText.setText(activity.getString(R.string.fb).toLowerCase());
                holder.actionIcon.setImageResource(R.drawable.de);
                break;
            }
            case -3: {
                // When the finished file exists, the record is marked downloaded, the item leaves
                // the list and the fragment inserts ad placeholders again. Otherwise the row gets
                // the same label and icon as -2 and 0, and the engine's task and partial file are
                // cleared.
                if (item.getFile(activity).exists()) {
                    RecordDao.getInstance().markDownloaded(activity, item.getFileName());
                    // Remove item
                    items.remove(item);
                    fragment.insertAdPlaceholders();
                } else {
                    // Update status to add
                    holder.statusText.setText(activity.getString(R.string.fb).toLowerCase());
                    holder.actionIcon.setImageResource(R.drawable.de);
                    DownloadEngine.getInstance().clear(
                            DownloadFileUtils.generateId(item.getDownloadLink(),
                                    item.getFilePath(activity)),
                            DownloadFileUtils.getPartialPath(item.getFilePath(activity)));
                }
                // The list is redrawn in both branches, so a removed item disappears at once.
                notifyDataSetChanged();
                break;
            }
            case 2:
            case 3:
            case 4: {
                holder.actionIcon.setImageResource(R.drawable.e3);
                // The speed from SpeedTracker is formatted with a /S suffix.
                holder.statusText.setText(String.valueOf(Formatter.formatFileSize(activity, speed) + "/S"));
                break;
            }
            case 10:
            case 11:
            default: {
                holder.statusText.setText(activity.getString(R.string.fb).toLowerCase());
                holder.actionIcon.setImageResource(R.drawable.de);
                break;
            }
            case -1: {
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.bu));
                holder.actionIcon.setImageResource(R.drawable.e8);
                // The label for -1 depends on FileStatusChecker's code for the file path. Code 4
                // also switches the icon to the one used for -4, 1, 5 and 6, and unknown codes
                // reuse the text for code 3.
                switch (FileStatusChecker.getStatus(activity, item.getFilePath(activity))) {
                    case 1: {
                        holder.statusText.setText(activity.getString(R.string.en).toLowerCase());
                        break;
                    }
                    case 2: {
                        holder.statusText.setText(activity.getString(R.string.er).toLowerCase());
                        break;
                    }
                    case 3: {
                        holder.statusText.setText(activity.getString(R.string.co).toLowerCase());
                        break;
                    }
                    case 4: {
                        holder.statusText.setText(activity.getString(R.string.ev).toLowerCase());
                        holder.actionIcon.setImageResource(R.drawable.ds);
                        break;
                    }
                    default: {
                        holder.statusText.setText(activity.getString(R.string.co).toLowerCase());
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Drops the link from the paused list. Status 2 files stored outside the current save dir get
     * a fresh name there and updated records. Then the download is resumed and the list redrawn.
     */
    final void resumeItem(final ModelVideo item) {
        // Remove from paused list
        if (DownloadingVideosFragment.getPausedLinks() != null) {
            // Undoes the add that the action icon makes when it pauses this link.
            DownloadingVideosFragment.getPausedLinks().remove(item.getDownloadLink());
        }

        // Check file status
        int fileStatus = FileStatusChecker.getStatus(activity, item.getFilePath(activity));
        String newFileName = null;
        // Only status 2 files whose stored dir is set and differs from the current save dir take
        // this path; a null fileDir skips it.
        if (fileStatus == 2 && item.fileDir != null && !item.fileDir.equals(FileUtils.getSaveDir(activity))) {
            // Check double name and get file name
            String formattedLink = item.getFileName().substring(item.getFileName().lastIndexOf("."), item.getFileName().length());
            // The name is split at its last dot, so clip.mp4 gives clip and .mp4. The name must
            // contain a dot, because lastIndexOf returns -1 without one and substring then throws.
            String fileName = item.getFileName().substring(0, item.getFileName().lastIndexOf("."));
            newFileName = fileName + formattedLink;
            File newFile = new File(FileUtils.getSaveDir(activity), newFileName);
            // On a collision, the base gets an underscore and the current time in milliseconds,
            // and the check repeats until no file with that name exists in the save dir.
            while (newFile.exists()) {
                newFileName = fileName + "_" + (System.currentTimeMillis() + 0) + formattedLink;
                newFile = new File(FileUtils.getSaveDir(activity), newFileName);
            }
            // Rename if not matches old one
            if (!item.getFileName().equals(newFileName)) {
                item.fileName = newFileName;
                RecordDao.getInstance().updateFileName(activity, item);
            }
            // Set file dir
            item.fileDir = SettingsStore.getInstance(activity).downloadPath;
            // Update file extra
            RecordDao.getInstance().updateExtra(activity, item);
        }

        // The resume runs for every item, whether or not it was renamed above.
        DownloadActionManager.getInstance().resume(activity, item);
        notifyDataSetChanged();

        // Show snack bar
        Snackbars.make(activity, activity.getString(R.string.d9),
                activity.getResources().getColor(R.color.ef)).show();
    }

    /**
     * Holds one row's child views and is stored as the view tag; the private constructor means it
     * is created from within this adapter.
     */
    public final class DownloadingViewHolder {
        LinearLayout adContainer;
        View itemClickArea;
        ImageView thumbnail;
        ImageView statusIcon;
        TextView titleText;
        ProgressBar progressBar;
        TextView sizeText;
        TextView statusText;
        CheckBox selectBox;
        ImageView actionIcon;
        View actionArea;

        private DownloadingViewHolder() {
        }
    }
}
