/*
 * Fills a list view with one text row per string in items, reusing rows through a ViewHolder kept
 * in each view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import videodownloader.video.downloader.R;

/**
 * Shows one string per row from the given list.
 */
public final class FolderListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> items;

	/**
	 * The list is kept by reference, so changes to it show after notifyDataSetChanged().
	 */
	public FolderListAdapter(final Context context, final ArrayList<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		// This returns the position itself, not the string; read the text from items.
		return position;
	}

	@Override
	public long getItemId(final int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		// A recycled view with no tag is inflated again, because the holder lives in the tag.
		if (convertView == null || convertView.getTag() == null) {
			// Inflated without a parent, so the layout's root params are not applied to the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.bj, null);
			holder = new ViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.l9);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The position must lie inside items, or get throws.
		holder.titleText.setText(this.items.get(position));
		return convertView;
	}

	/**
	 * Holds the row's title view so getView does not search the layout again when a row is reused.
	 */
	final class ViewHolder {
		TextView titleText;
	}

}
