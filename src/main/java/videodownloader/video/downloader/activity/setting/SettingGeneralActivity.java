/*
 * Shows the general settings screen: the current language name and a gallery-sync toggle whose
 * label and switch mirror SettingsStore.syncToGallery. onCreate reads the stored flag once to set
 * the first state, and the row click handler flips, saves and re-applies it with the same string
 * and checked pairing, so both places must change together. Picking a language stores it through
 * LanguageUtils, closes this screen and posts an OpenBrowserEvent on the default EventBus. Each
 * user action is logged to ContentAnalytics under the "SettingActivity" screen name.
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
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import unnamed.BaseDownloadActivity;
import unnamed.ContentAnalytics;
import unnamed.LanguageUtils;
import unnamed.OpenBrowserEvent;
import unnamed.SettingsStore;

import videodownloader.video.downloader.R;

public class SettingGeneralActivity extends BaseDownloadActivity {
    /**
     * Kept as fields because the toggle listener updates them long after onCreate has returned.
     */
    TextView statusText;
    SwitchCompat syncSwitch;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingGeneralActivity.class));
    }

    @Override
    protected final String getPageName() {
        return "SettingGeneralActivity";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ac);

        Toolbar toolbar = findViewById(R.id.ke);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null when the theme supplies no action bar, so title and
        // up arrow are set only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is uppercased with the default locale.
            actionBar.setTitle(getString(R.string.dp).toUpperCase());
        }

        statusText = findViewById(R.id.m6);
        syncSwitch = findViewById(R.id.ib);

        TextView language = findViewById(R.id.lg);
        language.setText(LanguageUtils.getLanguageName(this));

        // Sets the initial state from the stored flag: true shows string ez with the switch on,
        // false shows ex with it off.
        if (SettingsStore.getInstance(this).syncToGallery) {
            statusText.setText(getResources().getString(R.string.ez));
            syncSwitch.setChecked(true);
        } else {
            statusText.setText(getResources().getString(R.string.ex));
            syncSwitch.setChecked(false);
        }

        findViewById(R.id.bd).setOnClickListener(new View.OnClickListener() {


            @Override
            public final void onClick(View view) {

                ContentAnalytics.logContentSelect(SettingGeneralActivity.this, "SettingActivity", "Click Select Language");
                // The stored priority is passed as the preselected row, so it must be a position
                // in languageNames; the dialog's row index is what later gets stored.
                int priority = SettingsStore.getInstance(SettingGeneralActivity.this).priority;
                // Any exception while building or showing the dialog is caught and printed,
                // leaving the screen open with nothing chosen.
                try {
                    new AlertDialog.Builder(SettingGeneralActivity.this).setSingleChoiceItems(LanguageUtils.languageNames, priority, new DialogInterface.OnClickListener() {


                        public final void onClick(DialogInterface dialogInterface, int i) {
                            // i is the tapped position in languageNames and is handed straight to
                            // LanguageUtils.
                            LanguageUtils.setLanguage(SettingGeneralActivity.this, i);
                            dialogInterface.dismiss();
                            // The screen is finished before the event is posted, so the dialog and
                            // this activity are already closing when subscribers react.
                            SettingGeneralActivity.this.finish();
                            EventBus.getDefault().post(new OpenBrowserEvent());
                        }
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The whole row toggles the setting; the switch only displays the result. Example: a
        // stored false becomes true, is saved, the label becomes ez, the switch turns on and "Sync
        // To Gallery Enable" is logged.
        findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsStore.getInstance(SettingGeneralActivity.this).syncToGallery = !SettingsStore.getInstance(SettingGeneralActivity.this).syncToGallery;
                // Saving right after the flip means the next onCreate reads the new value.
                SettingsStore.getInstance(SettingGeneralActivity.this).save(SettingGeneralActivity.this);
                if (SettingsStore.getInstance(SettingGeneralActivity.this).syncToGallery) {
                    statusText.setText(getResources().getString(R.string.ez));
                    syncSwitch.setChecked(true);

                    ContentAnalytics.logContentSelect(SettingGeneralActivity.this, "SettingActivity", "Sync To Gallery Enable");
                } else {
                    statusText.setText(getResources().getString(R.string.ex));
                    syncSwitch.setChecked(false);

                    ContentAnalytics.logContentSelect(SettingGeneralActivity.this, "SettingActivity", "Sync To Gallery Close");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up arrow is handled here; it is logged and then behaves like the back key,
        // while any other item goes to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        ContentAnalytics.logContentSelect(this, "SettingActivity", "Click Toolbar Back Setting General");
        onBackPressed();
        return true;
    }
}
