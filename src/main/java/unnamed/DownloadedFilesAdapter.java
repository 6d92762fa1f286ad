/*
 * Binds a caller-owned list of ModelVideo records into list rows and reuses inflated rows through
 * a holder kept in the view tag. Each row takes one of two layouts, chosen by the item's hidden
 * flag: hidden rows offer redownload and open actions, and other rows show a size and a checkbox
 * that follows completed. Both actions dismiss the callback sheet and post RefreshDownloadsEvent
 * over EventBus so other screens reload. The items list, activity, callback and empty view are
 * held by reference, so changes the caller makes to items appear on the next notifyDataSetChanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.DownloadVideosActivity;

public final class DownloadedFilesAdapter extends BaseAdapter {

    /**
     * Held by reference with no copy, and the redownload handler sets hidden on its entries in
     * place.
     */
    private ArrayList<ModelVideo> items;
    private Activity activity;
    /**
     * Dismissed with false at the end of both the redownload and the open actions.
     */
    private BottomSheetFragment callback;
    /**
     * Its visibility is set on each bind of a row that is not hidden, from the count of items that
     * are not hidden.
     */
    private View emptyView;

    public DownloadedFilesAdapter(Activity activity, ArrayList<ModelVideo> items,
                                  BottomSheetFragment callback, View emptyView) {
        super();
        this.activity = activity;
        this.items = items;
        this.callback = callback;
        this.emptyView = emptyView;
    }

    @Override
    public final int getCount() {
        // Hidden and non-hidden items both count, because every item gets a row.
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        // getView reads rows straight from items by position and does not go through this method,
        // which returns null.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        // The position is used as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DownloadedFilesViewHolder viewHolder;
        // A recycled view without a holder tag is handled like a missing view and inflated again,
        // so the cast in the else branch only ever sees tags this adapter set.
        if (convertView == null || convertView.getTag() == null) {
            // With a null parent, the root layout params of the inflated row are not resolved
            // against the list.
            convertView = LayoutInflater.from(activity).inflate(R.layout.bf, null);
            viewHolder = new DownloadedFilesViewHolder();
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.lh);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.fc);
            viewHolder.sizeText = (TextView) convertView.findViewById(R.id.l4);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.b0);
            viewHolder.actionIcon = (ImageView) convertView.findViewById(R.id.d0);
            viewHolder.redownloadButton = (TextView) convertView.findViewById(R.id.hq);
            viewHolder.openButton = (TextView) convertView.findViewById(R.id.mp);
            // Keeping the looked-up views in the tag means findViewById runs once per inflation
            // rather than once per bind.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DownloadedFilesViewHolder) convertView.getTag();
        }

        final ModelVideo item = items.get(position);
        viewHolder.titleText.setText(item.getDecodedFileName());

        // Check hidden mode
        if (item.hidden) {
            // Every visibility is set in both branches, because a recycled row may last have shown
            // the other layout.
            viewHolder.sizeText.setVisibility(View.GONE);
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.actionIcon.setVisibility(View.VISIBLE);
            viewHolder.redownloadButton.setVisibility(View.VISIBLE);

            // Open is offered only when the file exists at bind time, and the click handler checks
            // again when it runs.
            if (item.getFile(activity).exists()) {
                viewHolder.openButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.openButton.setVisibility(View.GONE);
            }

            // A new listener is set on each bind and captures this position's item, so a recycled
            // row acts on the record it currently shows.
            viewHolder.redownloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The same steps run when confirm returns true and from onConfirmed. The record
                    // is deleted, state set to 1, the item re-queued, then the UI and other
                    // screens refreshed. The snackbar appears only with a network connection, and
                    // the downloading screen is opened last.
                    if (ConfirmDialog.confirm(activity, new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public final void onConfirmed() {
                            // Log event
                            ContentAnalytics.logContentSelect(activity, "DownloadDraw", "Files Click ReDownload");
                            DownloadFactory.delete(activity, item);
                            item.downloadState = 1;
                            DownloadFactory.start(activity, item);
                            item.hidden = true;
                            notifyDataSetChanged();
                            callback.dismiss(false);
                            EventBus.getDefault().post(new RefreshDownloadsEvent());
                            // Show snack bar
                            if (DownloadFactory.shouldShowTip(activity)) {
                                Snackbars.make(activity, activity.getString(R.string.d9),
                                        activity.getResources().getColor(R.color.ef)).show();
                            }
                            DownloadingVideosFragment.launch(activity);
                        }
                    })) {
                        // Log event
                        ContentAnalytics.logContentSelect(activity, "DownloadDraw", "Files Click ReDownload");
                        DownloadFactory.delete(activity, item);
                        item.downloadState = 1;
                        DownloadFactory.start(activity, item);
                        // hidden stays true, so after the refresh this row keeps the redownload
                        // layout.
                        item.hidden = true;
                        notifyDataSetChanged();
                        callback.dismiss(false);
                        EventBus.getDefault().post(new RefreshDownloadsEvent());
                        // Show snack bar
                        if (DownloadFactory.shouldShowTip(activity)) {
                            Snackbars.make(activity, activity.getString(R.string.d9),
                                    activity.getResources().getColor(R.color.ef)).show();
                        }
                        DownloadingVideosFragment.launch(activity);
                    }
                }
            });

            viewHolder.openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The file is checked again because it may have been removed after the row was
                    // bound; when it is missing, the user is taken to DownloadVideosActivity
                    // instead.
                    if (item.getFile(activity).exists()) {
                        DownloadFactory.open(activity, item, null);
                    } else {
                        Intent intent = new Intent(activity, DownloadVideosActivity.class);
                        // REORDER_TO_FRONT brings an existing instance of that activity forward
                        // rather than stacking a new one, and position 0 goes along as an extra.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("position", 0);
                        activity.startActivity(intent);
                        EventBus.getDefault().post(new NavigateToDownloadsEvent());
                    }
                    // Log event
                    ContentAnalytics.logContentSelect(activity, "DownloadDraw", "Files Click Item");
                    // Both branches end here, so the sheet closes and a refresh is posted whether
                    // or not the file was opened.
                    callback.dismiss(false);
                    EventBus.getDefault().post(new RefreshDownloadsEvent());
                }
            });
        } else {
            // These defaults apply before the count check below, which may hide the checkbox
            // again.
            viewHolder.sizeText.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.actionIcon.setVisibility(View.GONE);
            viewHolder.redownloadButton.setVisibility(View.GONE);
            viewHolder.openButton.setVisibility(View.GONE);

            // Check count unhidden
            int count = 0;
            // The whole list is scanned on each bind. Example: three items with one of them hidden
            // give a count of 2, so the checkbox stays visible.
            for (ModelVideo data : items) {
                if (!data.hidden) {
                    count++;
                }
            }
            // When only one item is not hidden, its checkbox is hidden, overriding the VISIBLE set
            // above.
            if (count == 1) {
                viewHolder.checkBox.setVisibility(View.GONE);
            } else {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            }

            if (count == 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }

            // There are three cases. A size below zero shows a fixed string resource, a size of
            // zero hides the text, and a size above zero goes through Formatter.formatFileSize
            // into units such as kB or MB.
            if (item.getSize() < 0) {
                viewHolder.sizeText.setVisibility(View.VISIBLE);
                viewHolder.sizeText.setText(activity.getString(R.string.eg));
            } else if (item.getSize() == 0) {
                viewHolder.sizeText.setVisibility(View.GONE);
            } else {
                viewHolder.sizeText.setVisibility(View.VISIBLE);
                viewHolder.sizeText.setText(Formatter.formatFileSize(activity, item.getSize()));
            }

            // Set on every bind, so a recycled row does not keep the previous item's check state.
            viewHolder.checkBox.setChecked(item.completed);
        }

        // The icon is chosen by fileType for both layouts, and any value outside 2 to 7 gets the
        // default drawable.
        switch (item.fileType) {
            case 2: {
                viewHolder.thumbnail.setImageResource(R.drawable.ew);
                break;
            }
            case 3: {
                viewHolder.thumbnail.setImageResource(R.drawable.dw);
                break;
            }
            case 7:
                viewHolder.thumbnail.setImageResource(R.drawable.db);
                break;
            case 6:
                viewHolder.thumbnail.setImageResource(R.drawable.d0);
                break;
            case 5:
                viewHolder.thumbnail.setImageResource(R.drawable.cz);
                break;
            case 4:
                viewHolder.thumbnail.setImageResource(R.drawable.d1);
                break;
            default:
                viewHolder.thumbnail.setImageResource(R.drawable.e7);
                break;
        }

        return convertView;
    }

    /**
     * Holds one row's child views and is stored as the row's tag, so the lookups happen only when
     * a row is inflated.
     */
    final class DownloadedFilesViewHolder {
        TextView titleText;
        ImageView thumbnail;
        TextView sizeText;
        CheckBox checkBox;
        ImageView actionIcon;
        TextView redownloadButton;
        TextView openButton;
    }
}
