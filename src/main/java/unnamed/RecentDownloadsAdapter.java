/*
 * List adapter that shows one row per ModelVideo, reading the list passed in directly. A row whose
 * item is hidden offers redownload, plus play when its file exists. Other rows offer a download
 * control along with a size. Each click path starts or opens a download through DownloadFactory,
 * posts RefreshDownloadsEvent on the default EventBus and dismisses the BottomSheetFragment passed
 * in. The two download paths also open the downloading screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.DownloadVideosActivity;

public final class RecentDownloadsAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * The list is held by reference, so changes the caller makes to it appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<ModelVideo> items;
	private BottomSheetFragment callback;

	public RecentDownloadsAdapter(final Activity activity, final ArrayList<ModelVideo> items, final BottomSheetFragment callback) {
		this.activity = activity;
		this.items = items;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		// A recycled view with no holder tag is treated as new and inflated again.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.bg, null);
			holder = new ViewHolder();
			holder.resolutionText = (TextView) convertView.findViewById(R.id.lh);
			holder.playButton = convertView.findViewById(R.id.mp);
			holder.completedGroup = convertView.findViewById(R.id.d0);
			holder.redownloadButton = convertView.findViewById(R.id.hq);
			holder.sizeText = (TextView) convertView.findViewById(R.id.l4);
			holder.downloadGroup = convertView.findViewById(R.id.ez);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ModelVideo item = this.items.get(position);
		// A quality of 0 is labelled 240p. Any other value gets a p suffix, so 720 becomes 720p.
		if (item.videoQuality == 0) {
			holder.resolutionText.setText("240p");
		} else {
			holder.resolutionText.setText(String.valueOf(item.videoQuality + "p"));
		}
		// The download click below sets hidden. A row whose download was started therefore shows
		// the redownload and play controls on its next bind.
		if (item.hidden) {
			holder.completedGroup.setVisibility(View.VISIBLE);
			holder.redownloadButton.setVisibility(View.VISIBLE);
			// Play is shown only if the file already exists at bind time.
			if (item.getFile(activity).exists()) {
				holder.playButton.setVisibility(View.VISIBLE);
			} else {
				holder.playButton.setVisibility(View.GONE);
			}
			holder.downloadGroup.setVisibility(View.GONE);
			holder.sizeText.setVisibility(View.GONE);
		} else {
			holder.completedGroup.setVisibility(View.INVISIBLE);
			holder.redownloadButton.setVisibility(View.INVISIBLE);
			holder.playButton.setVisibility(View.GONE);
			holder.downloadGroup.setVisibility(View.VISIBLE);
			// Negative sizes show a fixed string, zero hides the label, and positive sizes show a
			// readable size from Formatter.formatFileSize.
			if (item.getSize() < 0) {
				holder.sizeText.setVisibility(View.VISIBLE);
				holder.sizeText.setText(activity.getString(R.string.eg));
			} else if (item.getSize() == 0) {
				holder.sizeText.setVisibility(View.GONE);
			} else {
				holder.sizeText.setVisibility(View.VISIBLE);
				holder.sizeText.setText(Formatter.formatFileSize(activity, item.getSize()));
			}

		}

		// Listeners are set on every bind, not only on inflation. A recycled row then acts on the
		// item it now shows rather than the one it was built for.
		holder.redownloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// When ConfirmDialog.confirm returns true, the steps run here at once; otherwise
				// the same steps run in onConfirmed. The old download is deleted before the state
				// is set to 1 and the download restarts, and notifyDataSetChanged then rebinds the
				// rows.
				if (ConfirmDialog.confirm(RecentDownloadsAdapter.this.activity, new ConfirmDialog.ConfirmCallback() {
					@Override
					public void onConfirmed() {
						ContentAnalytics.logContentSelect(RecentDownloadsAdapter.this.activity, "DownloadDraw", "Resolution ReDownload");
						DownloadFactory.delete(RecentDownloadsAdapter.this.activity, item);
						item.downloadState = 1;
						DownloadFactory.start(activity, item);
						notifyDataSetChanged();
						if (callback != null && callback.isShowing()) {
							callback.dismiss(true);
						}
						EventBus.getDefault().post(new RefreshDownloadsEvent());
						if (DownloadFactory.shouldShowTip(activity)) {
							Snackbars.make(activity, activity.getString(R.string.d9), activity.getResources().getColor(R.color.ef)).show();
						}
						DownloadingVideosFragment.launch(activity);
					}
				})) {
					ContentAnalytics.logContentSelect(RecentDownloadsAdapter.this.activity, "DownloadDraw", "Resolution ReDownload");

					DownloadFactory.delete(RecentDownloadsAdapter.this.activity, item);
					item.downloadState = 1;
					DownloadFactory.start(activity, item);
					notifyDataSetChanged();

					if (callback != null && callback.isShowing()) {
						callback.dismiss(true);
					}
					EventBus.getDefault().post(new RefreshDownloadsEvent());
					if (DownloadFactory.shouldShowTip(activity)) {
						Snackbars.make(activity, activity.getString(R.string.d9), activity.getResources().getColor(R.color.ef)).show();
					}
					DownloadingVideosFragment.launch(activity);
				}
			}
		});

		holder.playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// An existing file is opened directly. Otherwise the downloads screen is brought
				// forward with REORDER_TO_FRONT, which reuses a running instance instead of
				// stacking a new one, and NavigateToDownloadsEvent is posted.
				if (item.getFile(activity).exists()) {
					DownloadFactory.open(activity, item, null);

				} else {
					Intent intent = new Intent(activity, DownloadVideosActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("position", 0);
					activity.startActivity(intent);
					EventBus.getDefault().post(new NavigateToDownloadsEvent());
				}
				ContentAnalytics.logContentSelect(RecentDownloadsAdapter.this.activity, "DownloadDraw", "Resolution Click View");
				callback.dismiss(false);
				EventBus.getDefault().post(new RefreshDownloadsEvent());
			}
		});

		holder.downloadGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// This uses the same immediate-or-confirmed split as redownload. Setting hidden
				// after starting makes this row show the completed controls when the list is next
				// bound.
				if (ConfirmDialog.confirm(RecentDownloadsAdapter.this.activity, new ConfirmDialog.ConfirmCallback() {
					@Override
					public void onConfirmed() {
						DownloadFactory.start(activity, item);
						item.hidden = true;
						if (DownloadFactory.shouldShowTip(activity)) {
							Snackbars.make(activity, activity.getString(R.string.d9), activity.getResources().getColor(R.color.ef)).show();
						}
						callback.dismiss(true);
						EventBus.getDefault().post(new RefreshDownloadsEvent());
						ContentAnalytics.logContentSelect(RecentDownloadsAdapter.this.activity, "DownloadDraw", "Resolution Click Download");
						DownloadingVideosFragment.launch(activity);
					}
				})) {
					DownloadFactory.start(activity, item);
					item.hidden = true;
					if (DownloadFactory.shouldShowTip(activity)) {
						Snackbars.make(activity, activity.getString(R.string.d9), activity.getResources().getColor(R.color.ef)).show();
					}
					callback.dismiss(true);
					EventBus.getDefault().post(new RefreshDownloadsEvent());
					ContentAnalytics.logContentSelect(RecentDownloadsAdapter.this.activity, "DownloadDraw", "Resolution Click Download");
					DownloadingVideosFragment.launch(activity);

				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the six row views on the row's tag so that recycled rows skip findViewById.
	 */
	final class ViewHolder {
		View downloadGroup;
		TextView sizeText;
		View redownloadButton;
		View completedGroup;
		View playButton;
		TextView resolutionText;
	}
}
