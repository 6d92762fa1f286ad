/*
 * Template for suggestion clients: a subclass supplies buildUrl and parseResults. fetch encodes
 * the query, builds the URL with the device language, and gets a cached or fresh reply file
 * through download. It then hands a buffered stream of that file to parseResults. Any exception is
 * logged and returns whatever results were added so far, and the stream is closed in every case.
 */
package unnamed;

import android.app.Application;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base of the search suggestion clients. A reply is kept for a day in the cache directory as a
 * ".sgg" file named by its URL, and parsed from there.
 */
abstract class SuggestionProvider {
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    private final Application application;
    private final String encoding;
    private final String language;

    SuggestionProvider(Application application, String encoding) {
        this.application = application;
        this.encoding = encoding;
        String lang = Locale.getDefault().getLanguage();
        // An empty locale language falls back to "en".
        this.language = lang.isEmpty() ? "en" : lang;
    }

    protected abstract String buildUrl(String query, String language);

    protected abstract void parseResults(InputStream response, List<MediaItem> results) throws Exception;

    /**
     * Up to five suggestions for the query; empty when there is no reply or it can't be parsed.
     */
    final List<MediaItem> fetch(String query) {
        List<MediaItem> results = new ArrayList<>(5);
        InputStream input = null;
        try {
            // The query is URL-encoded with the subclass's encoding before buildUrl sees it.
            File cache = download(buildUrl(URLEncoder.encode(query, encoding), language));
            if (!cache.exists()) {
                return results;
            }
            input = new BufferedInputStream(new FileInputStream(cache));
            parseResults(input, results);
        } catch (Exception e) {
            CrashLogger.logException(application, "sgp a " + e.toString());
        } finally {
            CommonUtils.closeQuietly(input);
        }
        return results;
    }

    private File download(String queryUrl) throws Exception {
        // The file name comes from the URL's hashCode, so the same query and language reuse one
        // file.
        File cache = new File(application.getCacheDir(), queryUrl.hashCode() + ".sgg");
        // A file modified within the last 86,400,000 ms is reused; a missing file has lastModified
        // 0, so it is always downloaded. For example, a file written 23 hours ago is reused, and
        // one from 25 hours ago is fetched again.
        if (System.currentTimeMillis() - ONE_DAY < cache.lastModified()) {
            return cache;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(queryUrl).openConnection();
        connection.setRequestProperty("Accept-Charset", encoding);
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // A non-200 reply writes nothing and returns the file as it already stands; fetch
            // treats it as having no reply when the file doesn't exist.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return cache;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(cache);
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
        } finally {
            CommonUtils.closeQuietly(in);
            CommonUtils.closeQuietly(out);
            connection.disconnect();
        }
        return cache;
    }
}
