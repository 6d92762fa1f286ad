/*
 * Suggestion provider backed by the DuckDuckGo autocomplete service, with UTF-8 passed to the base
 * SuggestionProvider. buildUrl appends the query and ignores the language. parseResults reads the
 * whole reply as a JSON array of objects and turns at most five of them into MediaItems.
 */
package unnamed;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import videodownloader.video.downloader.R;

final class DuckSuggestClient extends SuggestionProvider {
  private final String titlePrefix;

  DuckSuggestClient(Application application) {
    super(application, "UTF-8");
    this.titlePrefix = application.getString(R.string.fr);
  }

  @Override
  protected final String buildUrl(String query, String language) {
    return "https://duckduckgo.com/ac/?q=" + query;
  }

  @Override
  protected final void parseResults(InputStream response, List<MediaItem> results)
      throws IOException, JSONException {
    String input = FileUtils.readStream(response, "UTF-8");
    JSONArray arr = new JSONArray(input);
    int count = 0; int len = arr.length();
    for (int i = 0; i < len; i++) {
      String suggest = arr.getJSONObject(i).getString("phrase");
      // The title is the localized prefix plus the phrase in quotes; the link is the bare phrase,
      // which convertResultToString later puts into the text field.
      results.add(new MediaItem(titlePrefix + " \"" + suggest + "\"", suggest));
      count++;
      if (count >= 5) {
        break;
      }
    }
  }
}
