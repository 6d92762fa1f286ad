/*
 * Job run when the filter text is empty: it clears the adapter's three per-source lists and
 * completes, leaving the displayed suggestions untouched.
 */
package unnamed;

final class ClearListsCallback implements JobListener {
  final SuggestionAdapter adapter;

  ClearListsCallback(SuggestionAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onJob(Object result) {
    JobEmitter subscriber = (JobEmitter) result;
    adapter.localResults.clear();
    adapter.networkResults.clear();
    adapter.remoteResults.clear();
    subscriber.complete();
  }
}
