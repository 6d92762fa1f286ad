/*
 * Fetches a page synchronously with OkHttp and sends its HTML to a site parser chosen by URL,
 * falling back to the generic HTML5 source parser. find() blocks on the network, so it must run
 * off the main thread. It returns false on an HTTP failure, a missing body or a caught exception;
 * otherwise it returns whether any parser queued videos.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a page's HTML and has VideoSiteParser queue the videos in it: the site's own parser when
 * the page is on a known site, else (or when that finds none) the generic one for video tags.
 * The page is fetched through the proxy the settings choose.
 */
public final class VideoFinder {
    private final Application application;
    private final AppSettings settings;

    public VideoFinder(Application application, AppSettings settings) {
        this.application = application;
        this.settings = settings;
    }

    public final boolean find(String pageUrl, String title, String userAgent) {
        String html;
        // A new client is built on every call, so proxy settings changed between calls apply to
        // the next fetch.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().cookieJar(new AppCookieJar());
        if (settings.getUseProxy()) {
            // createUnresolved leaves host name lookup to the proxy connection instead of
            // resolving it here.
            builder.proxy(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(settings.getProxyHost(), settings.getProxyPort())));
        }
        Request.Builder request = new Request.Builder().url(pageUrl);
        // With a null or empty user agent, no User-Agent header is set here, so OkHttp sends its
        // default.
        if (!TextUtils.isEmpty(userAgent)) {
            request.header("User-Agent", userAgent);
        }
        // try-with-resources closes the response on every path, including the early false return.
        try (Response response = builder.build().newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            // string() reads the whole body into memory as one String.
            html = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(application, "find " + e.toString());
            return false;
        }
        Application context = application;
        boolean found = false;
        // Site checks run in order and the first match wins. Vimeo and Dailymotion each accept
        // either of two URL checks.
        if (VideoSiteParser.isPornhubUrl(context, pageUrl)) {
            found = VideoSiteParser.parseMediaDefinitions(context, title, pageUrl, html);
        } else if (VideoSiteParser.isYouPornUrl(context, pageUrl)) {
            found = VideoSiteParser.parsePageMediaDefinitions(context, title, pageUrl, html);
        } else if (VideoSiteParser.isXHamsterUrl(context, pageUrl)) {
            found = VideoSiteParser.parseXHamsterPage(context, title, pageUrl, html);
        } else if (VideoSiteParser.isXVideosUrl(context, pageUrl)) {
            found = VideoSiteParser.parseXVideosPage(context, title, pageUrl, html);
        } else if (VideoSiteParser.isVimeoUrl(pageUrl) || VideoSiteParser.isVimeoEmbedUrl(context, pageUrl)) {
            found = VideoSiteParser.parseVimeoPage(context, title, pageUrl, html);
        } else if (VideoSiteParser.isDailymotionUrl(context, pageUrl) || VideoSiteParser.isDailymotionVideoUrl(pageUrl)) {
            found = VideoSiteParser.parseDailymotionPage(context, title, pageUrl, html);
        } else if (VideoSiteParser.isYahooVideoUrl(context, pageUrl)) {
            found = VideoSiteParser.parseYahooPage(context, title, pageUrl, html);
        }
        // The generic parser runs when no site matched or the site parser returned false. For
        // example, a known-site page whose parser finds nothing still gets its video tags tried.
        return found || VideoSiteParser.parseHtml5Sources(context, title, pageUrl, html);
    }
}
