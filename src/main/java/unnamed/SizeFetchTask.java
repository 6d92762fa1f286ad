/*
 * Wraps one fetch call as a Runnable so it can be queued on an executor. run passes the stored
 * context and item straight to SizeFetcher.fetch.
 */
package unnamed;

import android.content.Context;

/**
 * Runs one size fetch on SizeFetcher.EXECUTOR.
 */
public final class SizeFetchTask implements Runnable {
    final SizeFetcher fetcher;
    final Context context;
    final ModelVideo item;

    public SizeFetchTask(SizeFetcher fetcher, Context context, ModelVideo item) {
        this.fetcher = fetcher;
        this.context = context;
        this.item = item;
    }

    @Override
    public final void run() {
        fetcher.fetch(context, item);
    }
}
