/*
 * Shows space information for the first two storage paths passed in the "allPath" extra and lets
 * the user choose where downloads go. The phone option opens SelectFolderActivity and relays its
 * OK result. The SD card option shows a confirmation dialog. When the WarnDialog listener reports
 * the SD card choice, the second path is stored in SettingsStore if it exists and is writable.
 * Both routes end by returning RESULT_OK and closing, so the caller gets one result from this
 * screen.
 */
package videodownloader.video.downloader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import unnamed.BaseDownloadActivity;
import unnamed.CancelListener;
import unnamed.ConfirmListener;
import unnamed.ContentAnalytics;
import unnamed.SettingsStore;
import unnamed.StorageUtils;
import unnamed.WarnDialog;

import videodownloader.video.downloader.R;

public class SelectStorageActivity extends BaseDownloadActivity
        implements View.OnClickListener{
    /**
     * Index 0 feeds one info text. Index 1 feeds the other and also serves as the SD card path.
     * onCreate guarantees at least two entries.
     */
    ArrayList<String> storagePaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        storagePaths = getIntent().getStringArrayListExtra("allPath");
        // With fewer than two paths the screen closes at once, before any listener is set, because
        // both info texts and the SD option need index 1.
        if(storagePaths == null || storagePaths.size() < 2) { finish(); return; }

        Toolbar mToolbar = findViewById(R.id.ke);
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getDelegate().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(getResources().getString(R.string.fw)
                    .toUpperCase());
        }
        findViewById(R.id.be).setOnClickListener(this);
        findViewById(R.id.bg).setOnClickListener(this);

        TextView internalInfo = findViewById(R.id.lm);
        TextView extInfo = findViewById(R.id.lt);

        internalInfo.setText(StorageUtils.getStorageInfoAt(this, storagePaths.get(0)));
        extInfo.setText(StorageUtils.getStorageInfoAt(this, storagePaths.get(1)));

        TextView nPath = findViewById(R.id.ky);
        // Shows the currently saved download path.
        String savingPath = SettingsStore.getInstance(this).downloadPath;
        nPath.setText(savingPath);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.be:
                ContentAnalytics.logContentSelect(this, getPageName(), "Select Phone");
                SelectFolderActivity.start(this);
                break;
            case R.id.bg:
                ContentAnalytics.logContentSelect(this, getPageName(), "Show Warn Dialog");
                // The listener is assigned before the dialog is built, and warnDialog is handed to
                // both button listeners.
                WarnDialog warnDialog = new WarnDialog();
                warnDialog.listener = new WarnDialog.WarnListener() {
                    @Override
                    public void onSdCardSelected() {
                        ContentAnalytics.logContentSelect(SelectStorageActivity.this, getPageName(), "Select SDCard");
                        // The size is checked again before index 1 is read.
                        if (storagePaths != null && storagePaths.size() >= 2) {
                            File sDir = new File(storagePaths.get(1));
                            // The setting is written only for an existing, writable directory, yet
                            // RESULT_OK is returned in every case.
                            if(sDir.exists() && sDir.canWrite()){
                                SettingsStore.getInstance(SelectStorageActivity.this).downloadPath = storagePaths.get(1);
                                SettingsStore.getInstance(SelectStorageActivity.this).save(SelectStorageActivity.this);
                            }
                        }
                        Intent resultIntent = new Intent();
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                };
                // If building or showing the dialog fails, the error is printed and the screen
                // stays open.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.gu));
                    builder.setMessage(getString(R.string.fx, getString(R.string.ag)));
                    builder.setPositiveButton(getString(R.string.g6), new ConfirmListener(warnDialog));
                    builder.setNegativeButton(getString(R.string.b6), new CancelListener(warnDialog));
                    builder.create();
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the folder picker's OK result on, so the caller of this screen also receives
        // RESULT_OK.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    protected final String getPageName() {
        return "SelectStorageActivity";
    }
}
