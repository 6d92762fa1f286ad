package videodownloader.video.downloader.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppHelper;
import unnamed.AppSettings;
import unnamed.BitmapLoader;
import unnamed.BookmarkStore;
import unnamed.MediaItem;
import unnamed.ProgressCallback;
import unnamed.Repository;
import unnamed.ResultCallback;
import unnamed.Schedulers;
import unnamed.TabCallbacks;
import unnamed.Task;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.app.VDApplication;

/**
 * The bookmarks in the right drawer: a tap opens one in the current tab, a long press deletes it.
 * onStart and onResult reload the list; onFinish closes the drawer.
 */
public class BookmarksFragment extends Fragment implements ProgressCallback {
    public Repository repository;
    public BookmarkStore bookmarkStore;
    public AppSettings preferences;
    public AppHelper appHelper;

    public boolean incognito;
    public Bitmap webpageIcon;
    public Bitmap folderIcon;
    public int iconColor;

    final List<MediaItem> bookmarks = new ArrayList<>();
    private final BookmarkAdapter adapter = new BookmarkAdapter();

    public static BookmarksFragment newInstance() {
        BookmarksFragment fragment = new BookmarksFragment();
        VDApplication.getAppComponent().injectBookmarksFragment(fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((TabCallbacks) getActivity()).onBookmarkClicked(bookmarks.get(position));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteBookmark(bookmarks.get(position));
                return true;
            }
        });
        return list;
    }

    final void deleteBookmark(MediaItem item) {
        Task<Boolean> task = repository.deleteBookmark(item);
        task.subscribeOn = Schedulers.ioThread();
        task.observeOn = Schedulers.mainThread();
        task.subscribe(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean deleted) {
                if (Boolean.TRUE.equals(deleted) && getActivity() != null) {
                    ((TabCallbacks) getActivity()).refreshBookmarks();
                }
            }
        });
    }

    /**
     * Reloads the list from the repository.
     */
    @Override
    public void onStart() {
        super.onStart();
        Task<List<MediaItem>> task = repository.getAllBookmarks();
        task.subscribeOn = Schedulers.ioThread();
        task.observeOn = Schedulers.mainThread();
        task.subscribe(new ResultCallback<List<MediaItem>>() {
            @Override
            public void onResult(List<MediaItem> result) {
                bookmarks.clear();
                bookmarks.addAll(result);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A bookmark was added or changed.
     */
    @Override
    public void onResult(MediaItem result) {
        onStart();
    }

    @Override
    public void onFinish() {
        if (getActivity() != null) {
            ((TabCallbacks) getActivity()).toggleRightDrawer();
        }
    }

    final class BookmarkAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return bookmarks.size();
        }

        @Override
        public Object getItem(int position) {
            return bookmarks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bm, parent, false);
            }
            MediaItem item = bookmarks.get(position);
            ((TextView) convertView.findViewById(R.id.k9)).setText(item.title);
            ((TextView) convertView.findViewById(R.id.mh)).setText(item.link);
            if (webpageIcon == null) {
                webpageIcon = BitmapLoader.getThemedBitmap(parent.getContext(), R.drawable.ez,
                        preferences.getThemeMode() != 0 || incognito);
            }
            ((ImageView) convertView.findViewById(R.id.jr)).setImageBitmap(webpageIcon);
            return convertView;
        }
    }
}
