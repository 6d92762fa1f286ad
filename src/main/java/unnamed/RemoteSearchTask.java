/*
 * Filters stored history for the suggestion list. onResult treats its argument as an Emitter and
 * subscribes to the history Task. In the callback it walks the items in the order received, keeps
 * the matches, then emits that list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import videodownloader.video.downloader.app.VDApplication;

/**
 * Picks up to five history items, most recent first, whose title or link contains the query.
 */
final class RemoteSearchTask implements Action {
  final String query;

  RemoteSearchTask(String query) {
    this.query = query;
  }

  @Override
  public final void onResult(Object source) {
    final Emitter<List<MediaItem>> emitter = (Emitter<List<MediaItem>>) source;
    VDApplication.getInstance().videoDao.getAllHistory().subscribe(new ResultCallback<List<MediaItem>>() {
      @Override
      public void onResult(List<MediaItem> history) {
        List<MediaItem> results = new ArrayList<>(5);
        // Stops at five matches or at the end of the history, whichever comes first. An empty
        // history emits an empty list.
        for (int i = 0; i < history.size() && results.size() < 5; i++) {
          MediaItem item = history.get(i);
          if (item.title.toLowerCase(Locale.getDefault()).contains(query) || item.link.contains(query)) {
            results.add(item);
          }
        }
        emitter.emit(results);
      }
    });
    emitter.complete();
  }
}
