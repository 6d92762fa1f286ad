/*
 * SizeFetchTask queues fetch on EXECUTOR, whose two threads allow at most two fetches at once over
 * one shared OkHttpClient. fetch sets the item's size first. It then posts a DownloadEvent with
 * DownloadManager's count for the item's fatherLink, so receivers see the new size.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads a found file's size from the server (a HEAD request's Content-Length) in the background,
 * then posts the page's DownloadEvent again so the sheets redraw it. An unknown size is 0.
 */
public final class SizeFetcher {
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final OkHttpClient client = new OkHttpClient();

    final void fetch(Context context, ModelVideo item) {
        long size = 0;
        Request request = new Request.Builder().url(item.getDownloadLink()).head().build();
        // try-with-resources closes the response. A failed call, a non-success status, a missing
        // header or a non-numeric length all leave size at 0.
        try (Response response = client.newCall(request).execute()) {
            String length = response.header("Content-Length");
            if (response.isSuccessful() && length != null) {
                size = Long.parseLong(length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(context, "size " + e.toString());
        }
        item.setSize(size);
        EventBus.getDefault().post(new DownloadEvent(DownloadManager.getInstance().countDownloads(item.fatherLink), item.fatherLink));
    }
}
