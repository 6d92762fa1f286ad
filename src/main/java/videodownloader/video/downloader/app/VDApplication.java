/*
 * Builds process-wide state at app start. It configures the download engine's HTTP client and
 * error reporter, installs a crash handler that pauses downloads before delegating, and builds the
 * dependency component that injects settings and videoDao. It then queues a background job that
 * seeds the video table. After that it registers lifecycle callbacks, starts a service, and
 * initialises tracking, remote config and ad loading, recording the first start time. getInstance
 * and getAppComponent return statics assigned only in onCreate, so calls before onCreate find them
 * unset. The order matters: the seeding job reads videoDao, so injection must finish before it is
 * queued.
 */
package videodownloader.video.downloader.app;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v7.app.AppCompatDelegate;
import android.support.v4.hardware.display.malad.ScheduledService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

import unnamed.ActivityLifecycle;
import unnamed.AdLoadManager;
import unnamed.AdShowGate;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppModule;
import unnamed.DownloadEngine;
import unnamed.DownloadEngineConfig;
import unnamed.AppSettings;
import unnamed.AppsFlyerTracker;
import unnamed.BookmarkStore;
import unnamed.Config;
import unnamed.CountCheckTask;
import unnamed.CrashReporter;
import unnamed.ForegroundTracker;
import unnamed.ListLoadTask;
import unnamed.Loader;
import unnamed.MediaItem;
import unnamed.MediaScanner;
import unnamed.PrefsHelper;
import unnamed.Preconditions2;
import unnamed.RemoteConfig;
import unnamed.Repository;
import unnamed.ResultCallback;
import unnamed.Schedulers;
import unnamed.Task;

public class VDApplication extends Application {

    static {
        // Vector drawables from resources are enabled for AppCompat only on API 19 and below, once
        // per process when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(Build.VERSION.SDK_INT <= 19);
    }

    /**
     * Assigned in onCreate; getAppComponent checks it before returning it.
     */
    private static AppComponent appComponent;
    private static VDApplication instance;

    /**
     * The activities registered with register and not destroyed yet.
     */
    public final List<Activity> activities = new ArrayList<>();

    /**
     * Both fields are filled by injectApplication during onCreate and are unset until then.
     */
    public AppSettings settings;
    public Repository videoDao;

    @Override public void onCreate() {
        super.onCreate();
        instance = this;

        // If configuring fails, DownloadEngine is still given a builder from the application context,
        // just without the custom HTTP factory or error reporter.
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect, read and write each time out after 15000 ms, that is 15 seconds, and failed
            // connections are retried.
            builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
            builder.readTimeout(15000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(15000, TimeUnit.MILLISECONDS);
            builder.retryOnConnectionFailure(true);

            DownloadEngineConfig.Builder init = DownloadEngine.getBuilder(this);
            init.httpFactory = builder.build();
            init.errorReporter = new CrashReporter(this);
        } catch (Exception e) {
            DownloadEngine.getBuilder(getApplicationContext());
            e.printStackTrace();
        }

        // The previous handler is captured before it is replaced. A crash then still reaches it
        // after DownloadEngine flushes, and with no previous handler the process exits with status 2.
        final Thread.UncaughtExceptionHandler defaultHandler =
                Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override public void uncaughtException(Thread thread, Throwable throwable) {
                // Runs on the crashing thread, so downloads are paused before control passes on.
                DownloadEngine.getInstance().pauseAll();

                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                } else {
                    System.exit(2);
                }
            }
        });

        AppComponentImpl.Builder componentBuilder = AppComponentImpl.builder();
        componentBuilder.appModule = Preconditions.checkNotNull(new AppModule(this));
        if (componentBuilder.appModule == null) {
            throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        }
        appComponent = new AppComponentImpl(componentBuilder, (byte) 0);
        // Injection must happen before the background job below, which calls videoDao.
        appComponent.injectApplication(this);
        // Init default data.
        Schedulers.ioThread().execute(new Runnable() {
            @Override public void run() {
                // Migrate bookmark data to video items.
                List<MediaItem> mediaItems = BookmarkStore.loadBookmarks(VDApplication.this);
                if (!mediaItems.isEmpty()) {
                    Loader loader = videoDao.insertAll(mediaItems);
                    loader.subscribeOn = Schedulers.ioThread();
                    loader.start();
                } else {
                    // count() returns a value directly here and runs on the I/O thread that
                    // executes this job.
                    long count = videoDao.count();
                    if (count == 0) {
                        List<MediaItem> items = MediaScanner.scan(VDApplication.this, true);
                        Loader loader = videoDao.insertAll(items);
                        loader.subscribeOn = Schedulers.ioThread();
                        loader.start();
                    }
                }

                // A second scan, with false, runs only when CountCheckTask reports exactly 0; a
                // null result is treated as not zero.
                Task.create(new CountCheckTask()).subscribe(new ResultCallback<Long>() {
                    @Override public void onResult(Long result) {
                        if (result != null && result == 0) {
                            List<MediaItem> items = MediaScanner.scan(VDApplication.this, false);
                            Loader loader = Loader.create(new ListLoadTask(items));
                            loader.subscribeOn = Schedulers.ioThread();
                            loader.start();
                        }
                    }
                });
            }
        });
        // end of default init

        registerActivityLifecycleCallbacks(new ActivityLifecycle.Callbacks() {
            @Override public void onActivityDestroyed(Activity activity) {
                // Only destruction is overridden, and it is delegated to ActivityLifecycle
                // together with this application.
                ActivityLifecycle.handleActivityDestroyed(activity, VDApplication.this);
            }
        });

        AppsFlyerTracker.init(this);

        try {
            // A failure to start the service is caught and printed so that startup continues.
            startService(new Intent(this, ScheduledService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ForegroundTracker foregroundTracker = ForegroundTracker.getInstance(this);
        try {
            // The tracker registers itself only when its context is an Application; any Exception
            // or Error here is swallowed.
            if (foregroundTracker.context instanceof Application) {
                ((Application) foregroundTracker.context).registerActivityLifecycleCallbacks(foregroundTracker);
            }
        } catch (Exception | Error e) {
        }

        RemoteConfig.fetchRemoteConfig(this);

        AdLoadManager adLoadManager = AdLoadManager.getInstance(this);
        AdShowGate adShowGate = AdShowGate.getInstance(adLoadManager.context);
        // The time is written only when the stored value is 0 or less, and a missing key reads as
        // 0. Later starts leave the first value in place.
        if (PrefsHelper.getLong(adShowGate.context, "pref_first_startup_time", 0L) <= 0L) {
            PrefsHelper.putLong(adShowGate.context, "pref_first_startup_time", System.currentTimeMillis());
        }
        adLoadManager.initialize();
        // The alarm receiver is registered after initialize, on the ad manager's own context, for
        // that single action.
        adLoadManager.context.registerReceiver(adLoadManager.alarmReceiver, new IntentFilter("com.malib.intent.action.SCHEDULE_ALARM"));

        Config.init(this);
    }

    public static VDApplication getInstance() {
        return instance;
    }

    /**
     * The contains check keeps each activity in the list once, matched by equals, even if register
     * is called repeatedly.
     */
    public void register(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static AppComponent getAppComponent() {
        // Checked with Preconditions2.requireNonNull because the component exists only after
        // onCreate has run.
        Preconditions2.requireNonNull(appComponent);
        return appComponent;
    }

    public static void copyToClipboard(Context context, String url) {
        // getSystemService may return null, and in that case nothing is copied; otherwise the text
        // becomes the primary clip with the label "URL".
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("URL", url);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }
}
