/*
 * Dropdown adapter for a filterable text field that shows up to five MediaItem suggestions. The
 * constructor injects its dependencies, reads the provider type and loads cached suggestions from
 * the repository. Each filter call starts background tasks for a prefix match over the cache, a
 * RemoteSearchTask and an optional provider lookup. MergeSuggestionsTask merges each result into
 * the local, network or remote list, and SuggestionsUpdater pushes it to the displayed list. The
 * Filter's own publishing step is empty, so the display changes only through setSuggestions.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.app.VDApplication;

public final class SuggestionAdapter extends BaseAdapter implements Filterable {
  public Application application;
  Repository repository;
  AppSettings settings;

  /**
   * Shared by all adapters; clear and merge jobs run here, while fetches run on the io and
   * computation schedulers.
   */
  private static final Scheduler taskExecutor = new Schedulers.TaskExecutor();
  /**
   * The displayed list, read by getCount, getItem and getView and replaced only by setSuggestions.
   */
  private final List<MediaItem> suggestions = new ArrayList<>(5);
  /**
   * Per-source lists that MergeSuggestionsTask fills and interleaves: localResults from the prefix
   * match, networkResults from RemoteSearchTask, remoteResults from the provider lookup.
   */
  final List<MediaItem> networkResults = new ArrayList<>(5);
  final List<MediaItem> localResults = new ArrayList<>(5);
  final List<MediaItem> remoteResults = new ArrayList<>(5);
  final Comparator<MediaItem> suggestionOrder = new SuggestionComparator();
  /**
   * Filled from the repository at construction; PrefixFilterTask searches only this list.
   */
  final List<MediaItem> cachedSuggestions = new ArrayList<>(5);

  private final Context context;
  private final boolean darkTheme;
  private final Drawable iconDefault;
  private final Drawable iconHistory;
  private final Drawable iconSearch;
  /**
   * Starts true and is cleared in the constructor, so once built only suggestionType and the
   * in-progress flag gate the provider lookup.
   */
  private boolean suppressed = true;

  /**
   * Orders items by icon: R.drawable.d3 (drawn with iconHistory) first, then R.drawable.ds
   * (iconSearch), then all others; equal icons compare as 0.
   */
  final static class SuggestionComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
      MediaItem mia = (MediaItem) a;
      MediaItem mib = (MediaItem) b;
      if (mia.icon == mib.icon) {
        return 0;
      }
      if (mia.icon == R.drawable.d3) {
        return -1;
      }
      // Reached only when the icons differ and a is not d3; a ds item precedes anything except d3,
      // so ds against d3 returns 1 and the d3 item goes first.
      if (mib.icon != R.drawable.d3 && mia.icon == R.drawable.ds) {
        return -1;
      }
      return 1;
    }
  }

  private AppSettings.SuggestionType suggestionType;

  public SuggestionAdapter(Context context, boolean darkTheme) {
    // Injection comes first because refreshSuggestionType reads settings and loadSuggestions uses
    // repository.
    VDApplication.getAppComponent().injectSuggestionAdapter(this);
    this.context = context;
    this.darkTheme = darkTheme;
    suppressed = false;
    refreshSuggestionType();
    loadSuggestions();
    iconDefault = BitmapLoader.load(context, R.drawable.ea, this.darkTheme);
    iconHistory = BitmapLoader.load(context, R.drawable.d3, this.darkTheme);
    iconSearch = BitmapLoader.load(context, R.drawable.ds, this.darkTheme);

  }

  /**
   * Must be called again after the provider setting changes; the filter reads only this stored
   * value.
   */
  public final void refreshSuggestionType() {
    suggestionType = settings.getSuggestionType();
  }

  public final void loadSuggestions() {
    // The repository query runs on the io thread; the callback replaces cachedSuggestions
    // wholesale, and a null result fails Preconditions2.requireNonNull.
    Task<List<MediaItem>> task = repository.getSuggestionsTask();
    task.subscribeOn = Schedulers.ioThread();
    task.subscribe(new ResultCallback<List<MediaItem>>() {
      @Override
      public void onResult(List<MediaItem> result) {
        Preconditions2.requireNonNull(result);
        cachedSuggestions.clear();
        cachedSuggestions.addAll(result);
      }
    });
  }

  @Override
  public final int getCount() {
    return suggestions.size();
  }

  @Override
  public final Object getItem(int location) {
    if (location < suggestions.size() && location >= 0) {
      return suggestions.get(location);
    }
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A row is inflated only when none is offered for reuse; its ViewHolder is kept in the tag so
    // recycled rows skip findViewById.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.bm, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    MediaItem mediaItem = suggestions.get(position);
    holder.titleView.setText(mediaItem.title);
    holder.linkView.setText(mediaItem.link);
    if (darkTheme) {
      holder.titleView.setTextColor(Color.WHITE);
    }
    int icon = mediaItem.icon;
    Drawable image;
    // Icons are matched by drawable id, and an unknown id falls back to iconDefault.
    switch (icon) {
      case R.drawable.d3:
        image = iconHistory;
        break;
      case R.drawable.ds:
        image = iconSearch;
        break;
      case R.drawable.ea:
        image = iconDefault;
        break;
      default:
        image = iconDefault;
        break;
    }
    holder.iconView.setImageDrawable(image);
    return convertView;
  }

  /**
   * Synchronized so two calls cannot interleave their clear and addAll; notifyDataSetChanged then
   * redraws the dropdown.
   */
  final synchronized void setSuggestions(List<MediaItem> items) {
    suggestions.clear();
    suggestions.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public final Filter getFilter() {
    return new SuggestionFilter(this);
  }

  final static class SuggestionFilter extends Filter {
    final SuggestionAdapter adapter;

    SuggestionFilter(SuggestionAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      // Empty input clears the per-source lists on the shared executor; results.count stays 0 and
      // the displayed list keeps its items.
      if (constraint == null || constraint.length() == 0) {
        Loader loader = Loader.create(new ClearListsCallback(adapter));
        loader.subscribeOn = taskExecutor;
        loader.observeOn = Schedulers.mainThread();
        loader.start();
      } else {
        // PrefixFilterTask's title test depends on this lowercasing and trimming.
        String query = constraint.toString().toLowerCase(Locale.getDefault()).trim();

        // Text search within the already loaded suggestion results
        Task<List<MediaItem>> prefixTask = Task.create(new PrefixFilterTask(adapter, query));
        prefixTask.subscribeOn = Schedulers.ioThread();
        prefixTask.observeOn = Schedulers.mainThread();
        prefixTask.subscribe(new ResultCallback<List<MediaItem>>() {
          @Override
          public final void onResult(List<MediaItem> result) {
            // The prefix result becomes localResults; the null arguments keep the network and
            // remote lists from earlier merges.
            Task<List<MediaItem>> mergeTask = Task
                .create(new MergeSuggestionsTask(adapter, result, null, null));
            mergeTask.subscribeOn = taskExecutor;
            mergeTask.observeOn = Schedulers.mainThread();
            mergeTask.subscribe(new SuggestionsUpdater(adapter));
          }
        });

        Task<List<MediaItem>> remoteTask = Task.create(new RemoteSearchTask(query));
        remoteTask.subscribeOn = Schedulers.ioThread();
        remoteTask.observeOn = Schedulers.mainThread();
        remoteTask.subscribe(new ResultCallback<List<MediaItem>>() {
          @Override
          public final void onResult(List<MediaItem> result) {
            Task<List<MediaItem>> mergeTask =
                Task.create(new MergeSuggestionsTask(adapter, null, result, null));
            mergeTask.subscribeOn = taskExecutor;
            mergeTask.observeOn = Schedulers.mainThread();
            mergeTask.subscribe(new SuggestionsUpdater(adapter));
          }
        });
        // Load suggestions from the selected suggestion provider //
        if (!adapter.suppressed
            && adapter.suggestionType != AppSettings.SuggestionType.SUGGESTION_NONE
            && !SuggestionTaskState.inProgress) {
          // The lookup is skipped while another provider task holds
          // SuggestionTaskState.inProgress, so during fast typing some queries get no provider
          // results and remoteResults keeps the previous query's items.
          Task<List<MediaItem>> suggestTask;
          if (adapter.suggestionType == AppSettings.SuggestionType.SUGGESTION_GOOGLE) {
            suggestTask = Task.create(new GoogleSuggestTask(adapter.application, query));
          } else if (adapter.suggestionType == AppSettings.SuggestionType.SUGGESTION_DUCK) {
            suggestTask = Task.create(new DuckSuggestTask(adapter.application, query));
          } else if (adapter.suggestionType == AppSettings.SuggestionType.SUGGESTION_BAIDU) {
            suggestTask = Task.create(new BaiduSuggestTask(adapter.application, query));
          } else {
            suggestTask = new Task<>(new EmptySource());
          }
          // Provider fetches use the computation scheduler, unlike the io-thread prefix and remote
          // tasks.
          suggestTask.subscribeOn = Schedulers.computation();
          suggestTask.observeOn = Schedulers.mainThread();
          suggestTask.subscribe(new ResultCallback<List<MediaItem>>() {
            @Override
            public final void onResult(List<MediaItem> result) {
              Task<List<MediaItem>> mergeTask =
                  Task.create(new MergeSuggestionsTask(adapter, null, null, result));
              mergeTask.subscribeOn = taskExecutor;
              mergeTask.observeOn = Schedulers.mainThread();
              mergeTask.subscribe(new SuggestionsUpdater(adapter));
            }
          });
        }
        // A non-empty query always reports count 1, although no results are produced within this
        // call.
        results.count = 1;
      }

      return results;
    }

    /**
     * Left empty because the merge tasks deliver results through SuggestionsUpdater.
     */
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
      // When a row is picked, its link, not its title, becomes the field's text.
      return ((MediaItem) resultValue).link;
    }
  }

  /**
   * Runnable that deletes every file whose name ends in .sgg from the application cache directory.
   */
  public final static class CacheCleaner implements Runnable {
    private final Application application;

    public CacheCleaner(Application application) {
      this.application = application;
    }

    @Override
    public final void run() {
      File cacheDirectory = new File(application.getCacheDir().toString());
      String[] filesForDeletion = cacheDirectory.list(new CacheFileFilter());
      for (String path : filesForDeletion) {
        new File(cacheDirectory.getPath() + File.separator + path).delete();
      }
    }

    final static class CacheFileFilter implements FilenameFilter {
      @Override
      public final boolean accept(File directory, String filename) {
        return filename.endsWith(".sgg");
      }
    }
  }

  static final class ViewHolder {
    final TextView titleView;
    final TextView linkView;
    final ImageView iconView;

    ViewHolder(View view) {
      this.titleView = (TextView) view.findViewById(R.id.k9);
      this.linkView = (TextView) view.findViewById(R.id.mh);
      this.iconView = (ImageView) view.findViewById(R.id.jr);
    }
  }
}
