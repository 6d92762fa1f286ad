// Stand-in for the ad library's background service (android.support.v4.hardware.display.malad
// .ScheduledService), which the app starts at launch. It does no work and stops itself.
package android.support.v4.hardware.display.malad;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ScheduledService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
