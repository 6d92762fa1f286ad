/*
 * Action that copies each non-null input into the adapter's matching list. It then takes one item
 * at a time from the local, remote and network lists in turn until it has five, sorts them with
 * the adapter's comparator and emits the result. A null input keeps the adapter's previous list,
 * so each source's task updates only its own list and reuses the others' latest results.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class MergeSuggestionsTask implements Action {
  private final List localInput;
  private final List networkInput;
  final SuggestionAdapter adapter;
  private final List remoteInput;

  MergeSuggestionsTask(SuggestionAdapter adapter, List localInput,
                       List networkInput,
                       List remoteInput) {
    this.adapter = adapter;
    this.localInput = localInput;
    this.networkInput = networkInput;
    this.remoteInput = remoteInput;
  }

  @Override
  public final void onResult(Object source) {
    Emitter<List<MediaItem>> emitter = (Emitter<List<MediaItem>>) source;
    List<MediaItem> results = new ArrayList<>(5);
    if (localInput != null) {
      adapter.localResults.clear();
      adapter.localResults.addAll(localInput);
    }
    if (networkInput != null) {
      adapter.networkResults.clear();
      adapter.networkResults.addAll(networkInput);
    }
    if (remoteInput != null) {
      adapter.remoteResults.clear();
      adapter.remoteResults.addAll(remoteInput);
    }
    Iterator<MediaItem> cachedIterator = adapter.localResults.iterator();
    Iterator<MediaItem> historyIterator = adapter.networkResults.iterator();
    Iterator<MediaItem> remoteIterator = adapter.remoteResults.listIterator();
    // Example: 3 local, 5 remote and 0 network items give L1, R1, L2, R2, L3; the size checks end
    // the round once five are taken.
    while (results.size() < 5 && (cachedIterator.hasNext() || remoteIterator.hasNext() || historyIterator.hasNext())) {
      if (cachedIterator.hasNext()) {
        results.add(cachedIterator.next());
      }
      if (remoteIterator.hasNext() && results.size() < 5) {
        results.add(remoteIterator.next());
      }
      if (historyIterator.hasNext() && results.size() < 5) {
        results.add(historyIterator.next());
      }
    }
    // Collections.sort is stable, so items the comparator ranks equal keep this interleaved order.
    Collections.sort(results, adapter.suggestionOrder);
    emitter.emit(results);
    emitter.complete();
  }
}
