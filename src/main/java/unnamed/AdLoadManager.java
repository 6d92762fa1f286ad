/*
 * Schedules an hourly repeating broadcast and reacts to it by recording the time and, when
 * AdShowGate allows, starting ScheduledService. getInstance keeps one manager per application
 * context. initialize arms the alarm and alarmReceiver handles it, both working on that same
 * application context rather than the receiver's own.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.hardware.display.malad.ScheduledService;

/**
 * Wakes the scheduled ads once an hour: initialize() sets a repeating alarm that broadcasts
 * ACTION_SCHEDULE_ALARM, and alarmReceiver, registered by the application, starts the ad service
 * when AdShowGate allows it.
 */
public final class AdLoadManager {
    public static final String ACTION_SCHEDULE_ALARM = "com.malib.intent.action.SCHEDULE_ALARM";
    private static AdLoadManager instance;
    public final Context context;

    public final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            // The time is stored before the gate check, so every firing is recorded even when no
            // service starts.
            PrefsHelper.putLong(context, "pref_last_alarm_time", System.currentTimeMillis());
            if (AdShowGate.getInstance(context).canShow()) {
                context.startService(new Intent(context, ScheduledService.class));
            }
        }
    };

    private AdLoadManager(Context context) {
        this.context = context;
    }

    public static synchronized AdLoadManager getInstance(Context context) {
        // Bound to the running application; a new one (as in each test run) gets its own.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AdLoadManager(context.getApplicationContext());
        }
        return instance;
    }

    public final void initialize() {
        Intent intent = new Intent(ACTION_SCHEDULE_ALARM).setPackage(context.getPackageName());
        // Request code 0 with an equal intent yields the same PendingIntent, so calling initialize
        // again replaces the earlier alarm instead of adding a second one. Android 12 and later
        // require the mutability flag.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device; the first firing comes about an hour after initialize,
        // then roughly hourly, since inexact alarms may be batched.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, alarm);
    }
}
