package videodownloader.video.downloader.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import unnamed.VideoSniffer;

/**
 * Reads one page for videos off the main thread (VideoSniffer.find), for the download icon and
 * the prompt's parse button.
 */
public class ParseUrlService extends IntentService {

    public ParseUrlService() {
        super("ParseUrlService");
    }

    public static void start(Context context, String url, String userAgent, String title) {
        Intent intent = new Intent(context, ParseUrlService.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("userAgent", userAgent);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            new VideoSniffer().find(intent.getStringExtra("url"), intent.getStringExtra("title"), intent.getStringExtra("userAgent"));
        }
    }
}
