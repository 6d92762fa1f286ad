/*
 * Edits download settings: where files are saved and whether downloads are restricted to Wi-Fi.
 * onCreate shows the current save directory and sets the switch from SettingsStore's
 * allowMobileDownload flag. The directory row may first pass through ConfirmDialog, then opens a
 * storage or folder picker for a result, and onActivityResult refreshes the path label. The Wi-Fi
 * row flips the flag, saves the store and posts a StorageStateEvent.
 */
package videodownloader.video.downloader.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import unnamed.BaseDownloadActivity;
import unnamed.ConfirmDialog;
import unnamed.ContentAnalytics;
import unnamed.FileUtils;
import unnamed.SettingsStore;
import unnamed.StoragePathUtils;
import unnamed.StorageStateEvent;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.SelectFolderActivity;
import videodownloader.video.downloader.activity.SelectStorageActivity;

public class SettingDownloadActivity extends BaseDownloadActivity {
    private TextView downloadPathText;
    SwitchCompat wifiOnlySwitch;
    /**
     * Tags the picker launches so onActivityResult can tell their results from any other.
     */
    public final int requestCode = 108;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ab);

        setSupportActionBar((Toolbar) findViewById(R.id.ke));
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.d1).toUpperCase());
        }

        downloadPathText = (TextView) findViewById(R.id.l1);
        wifiOnlySwitch = (SwitchCompat) findViewById(R.id.i_);

        downloadPathText.setText(FileUtils.getSaveDir(this));
        // The switch shows the inverse of allowMobileDownload, so checked means Wi-Fi only. For
        // example, true gives an unchecked switch.
        wifiOnlySwitch.setChecked(!SettingsStore.getInstance(this).allowMobileDownload);

        findViewById(R.id.b_).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ContentAnalytics.logContentSelect(SettingDownloadActivity.this, "SettingActivity", "Click Download Directory");
                // chooseDownloadDirectory runs either at once when confirm returns true, or later
                // from onConfirmed. Both paths open the same picker.
                if (ConfirmDialog.confirm(SettingDownloadActivity.this, new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public final void onConfirmed() {
                        chooseDownloadDirectory();
                    }
                })) {
                    chooseDownloadDirectory();
                }
            }
        });

        findViewById(R.id.ba).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The flag is flipped on the shared SettingsStore instance and then saved, so the
                // change survives beyond this screen. For example, true becomes false and the
                // switch turns checked.
                final boolean newState = !SettingsStore.getInstance(SettingDownloadActivity.this).allowMobileDownload;
                SettingsStore.getInstance(SettingDownloadActivity.this).allowMobileDownload = newState;
                SettingsStore.getInstance(SettingDownloadActivity.this).save(SettingDownloadActivity.this);
                wifiOnlySwitch.setChecked(!newState);
                // The event is posted after the save so subscribers see the stored value.
                EventBus.getDefault().post(new StorageStateEvent());
                // The "True" label is logged when mobile downloads become allowed, which is when
                // the switch turns unchecked.
                if (newState) {
                    ContentAnalytics.logContentSelect(SettingDownloadActivity.this, "SettingActivity", "Click Under Wifi Condition True");
                } else {
                    ContentAnalytics.logContentSelect(SettingDownloadActivity.this, "SettingActivity", "Click Under Wifi Condition False");
                }
            }
        });
    }

    /**
     * Picks the picker by the number of storage paths. With two or more, such as internal storage
     * plus an SD card, SelectStorageActivity gets the list under "allPath". With one or none,
     * SelectFolderActivity opens without extras.
     */
    public final void chooseDownloadDirectory() {
        final ArrayList<String> allPath = StoragePathUtils.getStoragePaths(this);
        if (allPath.size() > 1) {
            final Intent intent = new Intent(this, SelectStorageActivity.class);
            ContentAnalytics.logContentSelect(this, "SettingActivity", "Download Directory Has SDCard");
            intent.putStringArrayListExtra("allPath", allPath);

            startActivityForResult(intent, requestCode);
        } else {
            final Intent intent = new Intent(this, SelectFolderActivity.class);
            ContentAnalytics.logContentSelect(this, "SettingActivity", "Download Directory No SDCard");
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The path is reread from SettingsStore's downloadPath rather than from the result Intent.
        // The label only changes if the store holds the new path by the time RESULT_OK arrives.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            String savePath = SettingsStore.getInstance(this).downloadPath;
            downloadPathText.setText(savePath);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Logs a download-screen back label, then treats the up arrow as a back press.
        if (menuItem.getItemId() == android.R.id.home) {
            ContentAnalytics.logContentSelect(this, "SettingActivity", "Click Toolbar Back Setting Download");
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected final String getPageName() {
        return "SettingDownloadActivity";
    }

    /**
     * Starts the screen with a plain Intent. Its initial state is read from FileUtils and
     * SettingsStore in onCreate.
     */
    public static void launch(Context context) {
        final Intent intent = new Intent(context, SettingDownloadActivity.class);
        context.startActivity(intent);
    }
}
