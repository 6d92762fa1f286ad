/*
 * Action for one Baidu lookup: it raises the shared SuggestionTaskState flag, fetches suggestions
 * for the query with a new BaiduSuggestClient, emits the list, completes, then lowers the flag so
 * SuggestionFilter can start another provider task.
 */
package unnamed;

import android.app.Application;

import java.util.List;

final class BaiduSuggestTask implements Action {
  final Application application;
  final String query;

  BaiduSuggestTask(Application application, String query) {
    this.application = application;
    this.query = query;
  }

  @Override
  public final void onResult(Object source) {
    Emitter emitter = (Emitter) source;
    SuggestionTaskState.inProgress = true;
    List<MediaItem> suggestions =
        (new BaiduSuggestClient(application)).fetch(query);
    emitter.emit(suggestions);
    emitter.complete();
    SuggestionTaskState.inProgress = false;
  }
}
