package unnamed;

import java.util.List;

/**
 * Pushes a merged list into the adapter; a null list is rejected by Preconditions2.requireNonNull.
 */
final class SuggestionsUpdater extends ResultCallback<List<MediaItem>> {
  final SuggestionAdapter adapter;

  SuggestionsUpdater(SuggestionAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onResult(List<MediaItem> result) {
    Preconditions2.requireNonNull(result);
    adapter.setSuggestions(result);
  }
}
