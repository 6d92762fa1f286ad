/*
 * Edits browser preferences held in an injected AppSettings: ad blocking, password saving and the
 * search engine. It also clears the WebView cache, browsing history and cookies. onCreate reads
 * the stored values into the switches and labels, then wires click rows that write the new value
 * back and refresh the matching view. setSearchEngine is shared by the initial render and the
 * chooser dialog, and only shows the custom-URL input when called from the dialog. History and
 * cookie clearing run as jobs on an IO thread, and their completion toast runs on the main thread.
 */
package videodownloader.video.downloader.activity.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppSettings;
import unnamed.BaseDownloadActivity;
import unnamed.BrowserDataUtils;
import unnamed.ContentAnalytics;
import unnamed.DialogHelper;
import unnamed.HistoryClearedEvent;
import unnamed.ToastHelper;
import unnamed.Loader;
import unnamed.JobListener;
import unnamed.CompletionCallback;
import unnamed.JobEmitter;
import unnamed.Schedulers;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.app.VDApplication;

public class SettingBrowserActivity extends BaseDownloadActivity {
    /**
     * Views cached in onCreate so the click handlers and setSearchEngine can update them after a
     * preference changes.
     */
    TextView searchEngineText, adBlockText;
    SwitchCompat passwordSwitch, adBlockSwitch;
    /**
     * Filled by the injection call in onCreate, so it is null until that call has run.
     */
    @Inject
    public AppSettings settings2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any read of settings2 below, or the reads would hit a null
        // field.
        VDApplication.getAppComponent().injectSettingBrowserActivity(this);
        setContentView(R.layout.aa);

        setSupportActionBar((Toolbar) findViewById(R.id.ke));
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.b4).toUpperCase());
        }

        adBlockText = (TextView) findViewById(R.id.kr);
        adBlockSwitch = (SwitchCompat) findViewById(R.id.i9);
        passwordSwitch = (SwitchCompat) findViewById(R.id.ia);
        searchEngineText = (TextView) findViewById(R.id.lu);

        // The value is copied into a final local so the anonymous listeners can capture it.
        final AppSettings settings = settings2;
        // Passing false renders the current choice without opening the custom-URL input at screen
        // creation.
        setSearchEngine(settings.getSearchEngine(), false);

        // The label and switch are set together from one stored flag, so both start out in
        // agreement.
        if (settings.isAdBlockEnabled()) {
            adBlockText.setText(getResources().getString(R.string.ez));
            adBlockSwitch.setChecked(true);
        } else {
            adBlockText.setText(getResources().getString(R.string.ex));
            adBlockSwitch.setChecked(false);
        }

        passwordSwitch.setChecked(settings.isPasswordSaveEnabled());

        findViewById(R.id.bi).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The flag is written as the inverse of its stored value and then read back, so
                // the switch and label follow what was actually stored. For example, stored true
                // is written as false and takes the else branch.
                settings.putBoolean("AdBlock", !settings.isAdBlockEnabled());
                if ((settings.isAdBlockEnabled())) {
                    adBlockSwitch.setChecked(true);
                    adBlockText.setText(getResources().getString(R.string.ez));
                    ContentAnalytics.logContentSelect(SettingBrowserActivity.this, "SettingActivity", "AdBlock Enable");
                } else {
                    adBlockSwitch.setChecked(false);
                    adBlockText.setText(getResources().getString(R.string.ex));
                    ContentAnalytics.logContentSelect(SettingBrowserActivity.this, "SettingActivity", "AdBlock Close");
                }
            }
        });
        findViewById(R.id.bj).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The new state is computed once and reused for the write, the switch and the log,
                // so all three agree.
                final boolean newState = !settings.isPasswordSaveEnabled();
                settings.putBoolean("passwords", newState);
                passwordSwitch.setChecked(newState);
                if (newState) {
                    ContentAnalytics.logContentSelect(SettingBrowserActivity.this, "SettingActivity", "Save Password Enable");
                } else {
                    ContentAnalytics.logContentSelect(SettingBrowserActivity.this, "SettingActivity", "Save Password Close");
                }
            }
        });

        findViewById(R.id.bq).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingBrowserActivity.this);
                // Item positions match the index stored under "search" and the entries array in
                // setSearchEngine. Position 0 is the custom option, and 1 through 6 are the
                // presets in the same order.
                final CharSequence[] items = new CharSequence[]{getResources().getString(R.string.cu), "Google", "Bing", "Yahoo",
                        "DuckDuckGo (Privacy)", "Baidu (Chinese)", "Yandex (Russian)"};
                builder.setTitle(getResources().getString(R.string.fq));
                // The stored index preselects the matching row. Each tap saves at once, so the
                // choice persists even without pressing the positive button.
                builder.setSingleChoiceItems(items, settings.getSearchEngine(), new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        settings.putInt("search", which);
                        // Passing true means picking position 0 opens the URL input dialog on top
                        // of the chooser.
                        setSearchEngine(which, true);
                    }
                });
                // A null listener means the positive button only dismisses the dialog. The
                // selection was already saved on tap.
                builder.setPositiveButton(R.string.ey, null);
                DialogHelper.show(SettingBrowserActivity.this, builder.create());
                ContentAnalytics.logContentSelect(SettingBrowserActivity.this, "SettingActivity", "Click Search Engine");
            }
        });
        findViewById(R.id.bk).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Clear cache
                ContentAnalytics.logContentSelect(SettingBrowserActivity.this, "SettingActivity", "Click Clear Cache");
                // clearCache is an instance method, so a temporary WebView is created only to call
                // it and is then destroyed. The argument true also removes the disk cache files.
                WebView webView = new WebView(SettingBrowserActivity.this);
                webView.clearCache(true);
                webView.destroy();
                ToastHelper.showToast(SettingBrowserActivity.this, R.string.b5);

            }
        });
        findViewById(R.id.bm).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Clear History
                ContentAnalytics.logContentSelect(SettingBrowserActivity.this, "SettingActivity", "Clear History Show Dialog");
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingBrowserActivity.this);
                builder.setTitle(getResources().getString(R.string.be));
                AlertDialog alertDialog = builder.setMessage(getResources().getString(R.string.bb))
                        .setPositiveButton(getResources().getString(R.string.gy), new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                ContentAnalytics.logContentSelect(SettingBrowserActivity.this, "SettingActivity", "Clear History Confirm");
                                // clearHistory runs inside the job. The toast and
                                // HistoryClearedEvent come only from the CompletionCallback passed to
                                // job.subscribe, not from this block.
                                Loader job = Loader.create(new JobListener() {
                                    @Override
                                    public final void onJob(Object subscriber) {
                                        // The subscriber handed to onJob is cast to JobEmitter.
                                        // Calling complete after clearHistory returns is what
                                        // triggers the CompletionCallback.
                                        JobEmitter emitter = (JobEmitter) subscriber;
                                        BrowserDataUtils.clearHistory(SettingBrowserActivity.this);
                                        emitter.complete();
                                    }
                                });
                                // The clearing runs on the IO thread, and completion is delivered
                                // on the main thread so the toast can be shown safely.
                                job.subscribeOn = Schedulers.ioThread();
                                job.observeOn = Schedulers.mainThread();
                                job.subscribe(new CompletionCallback() {
                                    @Override
                                    public final void onComplete() {
                                        ToastHelper.showToast(SettingBrowserActivity.this, R.string.dz);
                                        // Subscribers to HistoryClearedEvent learn that history is
                                        // gone only after the clearing has finished.
                                        EventBus.getDefault().post(new HistoryClearedEvent());
                                    }
                                });
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.a5), null).create();
                DialogHelper.show(SettingBrowserActivity.this, alertDialog);
            }
        });
        findViewById(R.id.bl).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Clear cookies
                ContentAnalytics.logContentSelect(SettingBrowserActivity.this, "SettingActivity", "Clear Cookies Show Dialog");
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingBrowserActivity.this);
                builder.setTitle(getResources().getString(R.string.bd));
                AlertDialog alertDialog = builder.setMessage(getResources().getString(R.string.b_))
                        .setPositiveButton(getResources().getString(R.string.gy), new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                ContentAnalytics.logContentSelect(SettingBrowserActivity.this, "SettingActivity", "Clear Cookies Confirm");
                                // Follows the same job pattern as history clearing, but completion
                                // only shows a toast and posts no event.
                                Loader job = Loader.create(new JobListener() {
                                    @Override
                                    public final void onJob(Object subscriber) {
                                        JobEmitter emitter = (JobEmitter) subscriber;
                                        BrowserDataUtils.clearCookies(SettingBrowserActivity.this);
                                        emitter.complete();

                                    }
                                });
                                // Same threading as the history job: cookies are cleared off the
                                // main thread and the toast is shown on it.
                                job.subscribeOn = Schedulers.ioThread();
                                job.observeOn = Schedulers.mainThread();
                                job.subscribe(new CompletionCallback() {
                                    @Override
                                    public final void onComplete() {
                                        ToastHelper.showToast(SettingBrowserActivity.this, R.string.cp);
                                    }
                                });

                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.a5), null).create();
                DialogHelper.show(SettingBrowserActivity.this, alertDialog);

            }
        });

    }

    /**
     * Shows the selected engine in searchEngineText and logs it. Index 0 is the custom URL,
     * indexes 1 to 6 are presets, and an index of 7 or more leaves the label unchanged. For
     * example, 3 shows "Yahoo" and logs "Preset:Yahoo".
     */
    final void setSearchEngine(int searchEngineIndex, boolean dialog) {
        // Slot 0 is left empty because index 0 is handled by the custom-URL branch and never reads
        // this array.
        final CharSequence[] entries = {"", "Google", "Bing", "Yahoo", "DuckDuckGo", "Baidu", "Yandex"};

        if (searchEngineIndex == 0) {
            if (dialog) {
                // The input is prefilled with the saved custom URL. Only when a result arrives is
                // it saved under "searchurl" and the label updated.
                DialogHelper.showInputDialog(this, R.string.cu, R.string.cu, settings2.getSearchUrl(), new DialogHelper.DialogCallback() {
                    @Override
                    public final void onInput(String result) {
                        settings2.putString("searchurl", result);
                        String option = getString(R.string.cu) + ": " + result;
                        searchEngineText.setText(option);
                        ContentAnalytics.logContentSelect(SettingBrowserActivity.this, "SettingsActivitySearchEngine", "User Custom:" + option);
                    }
                });
            } else {
                // The label shows the custom-option text, a colon and the saved URL. Since
                // onCreate takes this path, the "User Choose" event is logged on every screen open
                // while the custom engine is selected.
                String option = getString(R.string.cu) + ": " + settings2.getSearchUrl();
                searchEngineText.setText(option);
                ContentAnalytics.logContentSelect(this, "SettingsActivitySearchEngine", "User Choose:" + option);
            }
        } else if (searchEngineIndex < 7) {
            searchEngineText.setText(entries[searchEngineIndex]);
            ContentAnalytics.logContentSelect(this, "SettingsActivitySearchEngine", "Preset:" + entries[searchEngineIndex]);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up press is logged with a browser-specific label, then handled as a back press.
        if (menuItem.getItemId() == android.R.id.home) {
            ContentAnalytics.logContentSelect(this, "SettingActivity", "Click Toolbar Back Setting Browser");
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected final String getPageName() {
        return "SettingBrowserActivity";
    }

    /**
     * Opens the screen with a plain Intent and no extras, so all state comes from AppSettings.
     */
    public static void launch(Context context) {
        final Intent intent = new Intent(context, SettingBrowserActivity.class);
        context.startActivity(intent);
    }
}
