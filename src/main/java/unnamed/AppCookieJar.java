/*
 * In-memory OkHttp cookie store for the client it is set on. Both callbacks synchronize on the
 * same instance over one map, and nothing persists beyond the process.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies servers set, in memory, and sends them back on later requests that match.
 */
public final class AppCookieJar implements CookieJar {
    private final HashMap<String, Cookie> cookies = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            // The key domain + path + ";" + name means a newer cookie with the same three values
            // replaces the older one.
            cookies.put(cookie.domain() + cookie.path() + ";" + cookie.name(), cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            // Expired cookies stay in the map but are filtered out here at read time.
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
