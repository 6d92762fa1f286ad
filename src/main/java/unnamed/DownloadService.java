/*
 * A started, unbound service. DownloadEngine starts it for each download; on a restart with a null
 * intent it sets the engine up, marks it ready and resumes the queued records.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import videodownloader.video.downloader.app.VDApplication;

/**
 * Runs while downloads do, so the process is kept for them. Restarted by the system after the
 * process was ended, it resumes the queued downloads.
 */
public final class DownloadService extends Service {
    public AppHelper appHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills appHelper, which onStartCommand reads on a restart.
        VDApplication.getAppComponent().injectDownloadService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is the system recreating a sticky service; starts from DownloadEngine
        // carry an intent and do nothing more.
        if (intent == null) {
            DownloadEngine.setup(appHelper.application);
            DownloadEngine.start();
            DownloadActionManager.resumePending(appHelper.application);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
