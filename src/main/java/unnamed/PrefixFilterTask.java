/*
 * Action that emits, in list order, up to five of the adapter's cached suggestions that match a
 * query.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class PrefixFilterTask implements Action {
  final SuggestionAdapter adapter;
  final String query;

  PrefixFilterTask(SuggestionAdapter adapter, String query) {
    this.adapter = adapter;
    this.query = query;
  }

  @Override
  public final void onResult(Object source) {
    Emitter<List<MediaItem>> emitter = (Emitter<List<MediaItem>>) source;
    List<MediaItem> results = new ArrayList<>(5);
    int count = 0;
    for (int i = 0; i < adapter.cachedSuggestions.size() && count < 5; i++) {
      // The query arrives lowercased and trimmed. For query vid, a title Video clips matches by
      // prefix and a link containing vid matches. A link containing only Vid does not, since links
      // are compared as stored.
      if (adapter.cachedSuggestions.get(i).title.toLowerCase(Locale.getDefault()).startsWith(query)) {
        results.add(adapter.cachedSuggestions.get(i));
        count++;
      } else if (adapter.cachedSuggestions.get(i).link.contains(query)) {
        results.add(adapter.cachedSuggestions.get(i));
        count++;
      }
    }
    emitter.emit(results);
    emitter.complete();
  }
}
