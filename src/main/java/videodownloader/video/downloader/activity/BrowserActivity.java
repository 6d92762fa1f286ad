/*
 * Browser screen built on HomeActivity. Its tab loader sets cookie acceptance from the "cookies"
 * preference and then completes the job. New intents either exit the app or are posted to the tab
 * controller as a URL to handle. Tab state is saved on every pause. showHomePage clears private
 * data and then either finishes this activity or sends the task to the background.
 */
package videodownloader.video.downloader.activity;

import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import unnamed.JobEmitter;
import unnamed.JobListener;
import unnamed.Loader;
import unnamed.TabController;
import unnamed.IntentUrlHandler;

import videodownloader.video.downloader.R;

public class BrowserActivity extends HomeActivity {

    @Override
    public final Loader createTabLoader() {
        return Loader.create(new JobListener() {

            @Override
            public final void onJob(Object value) {
                JobEmitter result = (JobEmitter) value;

                CookieManager cookieManager = CookieManager.getInstance();

                // Below API 21 a CookieSyncManager has to exist before cookies are used; from 21
                // on, CookieManager syncs on its own.
                if (Build.VERSION.SDK_INT < 21) {

                    CookieSyncManager.createInstance(BrowserActivity.this);
                }

                // Cookies stay enabled when the preference has never been set.
                cookieManager.setAcceptCookie(settings.preferences.getBoolean("cookies", true));

                // complete() runs only after cookies are configured, so anything waiting on this
                // loader sees the setting already applied.
                result.complete();
            }

        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        overridePendingTransition(R.anim.k, R.anim.l);
        // A panic intent skips URL handling and the superclass call.
        if (isPanicIntent(intent)) {
            exitApp();
        } else {
            TabController tabController = this.tabController;
            tabController.tabManager.post(new IntentUrlHandler(tabController, intent));
            super.onNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps open tabs even if the process is killed while in the
        // background.
        saveTabsState();
    }

    @Override
    public final void showHomePage() {
        clearPrivateData();
        // A launch from a view intent ends with state cleared. Otherwise the task only moves back,
        // and its tabs survive.
        if (openedFromViewIntent) {
            clearAllState();
            finish();
        } else {
            moveTaskToBack(true);
        }
    }

}
