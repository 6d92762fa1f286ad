/*
 * Baidu suggestion source: buildUrl ignores the language argument, and parseResults turns the
 * reply into MediaItems, both using the UTF-8 passed to the base.
 */
package unnamed;

import android.app.Application;

import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;

import videodownloader.video.downloader.R;

/**
 * Suggestion source that reads an OpenSearch reply, ["query", ["a", "b", ...]], and keeps at most
 * five of its phrases.
 */
final class BaiduSuggestClient extends SuggestionProvider {
    private final String titlePrefix;

    BaiduSuggestClient(Application application) {
        super(application, "UTF-8");
        this.titlePrefix = application.getString(R.string.fr);
    }

    @Override
    protected final String buildUrl(String query, String language) {
        return "https://suggestion.baidu.com/su?ie=UTF-8&action=opensearch&wd=" + query;
    }

    @Override
    protected final void parseResults(InputStream response, List<MediaItem> results) throws Exception {
        // Index 1 of the top-level array is the phrase list; a reply without it throws
        // JSONException to the caller.
        JSONArray phrases = new JSONArray(FileUtils.readStream(response, "UTF-8")).getJSONArray(1);
        for (int i = 0; i < phrases.length() && i < 5; i++) {
            String suggest = phrases.getString(i);
            // The title puts the quoted phrase after the resource prefix, e.g. cats gives prefix +
            // ' "cats"', and the bare phrase is the item's second value.
            results.add(new MediaItem(titlePrefix + " \"" + suggest + "\"", suggest));
        }
    }
}
