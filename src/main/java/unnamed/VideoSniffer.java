/*
 * Entry point a browser tab calls as pages load. onPageLoaded first treats the page URL itself as
 * a possible media resource, then hands pages on supported sites to ParseUrlService. find() runs
 * VideoFinder and reports the outcome on the default EventBus. The constructor injects
 * torProxyManager and videoFinder, so find() relies on injection having succeeded.
 */
package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import videodownloader.video.downloader.app.VDApplication;
import videodownloader.video.downloader.service.ParseUrlService;

/**
 * Finds the videos of the pages a tab loads. Media files the page loads, or a media link opened
 * as the page itself, are queued for the page at once; a page on a known video site is read in
 * ParseUrlService. Each read posts a DownloadStateEvent: 1 videos found, 2 none.
 */
public final class VideoSniffer {
    public TorProxyManager torProxyManager;
    public VideoFinder videoFinder;

    public VideoSniffer() {
        VDApplication.getAppComponent().injectVideoSniffer(this);
    }

    public final void onPageLoaded(Context context, String url, String title, String userAgent) {
        // The page URL is passed as both the resource and its page, so a direct media link is
        // queued under itself.
        onResource(context, url, url, title);
        if (VideoSiteParser.isSupportedVideoUrl(context, url)) {
            ParseUrlService.start(context, url, userAgent, title);
        }
    }

    public final void onResource(Context context, String resourceUrl, String pageUrl, String title) {
        // Every resource is enqueued with the same fixed trailing arguments. DownloadManager
        // decides from the extension whether to keep it.
        DownloadManager.getInstance().enqueueWithExtension(context, resourceUrl, pageUrl, title, false, 0, 0, "");
    }

    public final boolean find(String pageUrl, String title, String userAgent) {
        boolean found = videoFinder.find(pageUrl, title, userAgent);
        // The event always posts, before the return: state 1 when found and 2 otherwise. For
        // example, a failed fetch posts 2.
        EventBus.getDefault().post(new DownloadStateEvent(pageUrl, found ? 1 : 2));
        return found;
    }
}
