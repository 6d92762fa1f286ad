/*
 * Binds an ArrayList of strings into rows inflated from R.layout.bk, each held by the inner
 * ViewHolder with one TextView and one divider. The list reference is stored as given, so changes
 * made to it show only after the caller notifies the adapter. Clicks reach the public listener
 * field through OnItemClickListener with the row's index.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import videodownloader.video.downloader.R;

/**
 * RecyclerView adapter of string rows with a divider between rows and an optional click listener.
 */
public final class PathSegmentAdapter extends RecyclerView.Adapter {

	private Context context;
	private ArrayList<String> items;
	public OnItemClickListener listener;

	public PathSegmentAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// The row is inflated against the parent for its layout params but not attached;
		// RecyclerView attaches it.
		View view = LayoutInflater.from(context).inflate(R.layout.bk, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
		final ViewHolder holder = (ViewHolder) viewHolder;
		// Rows index straight into items, so getItemCount and the list always agree because both
		// read the same list.
		holder.titleText.setText(items.get(i));
		// The click reports the position captured at bind time. The listener is read at click
		// time, so it may be set after binding.
		holder.titleText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(i);
				}
			}
		});
		// Only the last row hides its divider. The visibility is reset on every bind because
		// holders are reused.
		if (i == items.size() - 1) {
			// With three items only position 2 takes this branch, and positions 0 and 1 show the
			// divider.
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public final class ViewHolder extends RecyclerView.ViewHolder {
		public TextView titleText;
		public View divider;

		public ViewHolder(View v) {
			super(v);
			// Both views must exist in R.layout.bk under these ids. A missing lk leaves titleText
			// null, and onBindViewHolder then throws.
			titleText = (TextView) v.findViewById(R.id.lk);
			divider = v.findViewById(R.id.ey);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}
