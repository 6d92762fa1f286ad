/*
 * Serves as the settings hub. onCreate inflates the layout and sets up a toolbar with an up arrow
 * and an upper-cased title. It wires four click targets, each opening one settings sub-screen
 * through that screen's static starter, and fills a text view with the app's version name. The
 * toolbar's home item logs an analytics event before going back. Other screens open this one
 * through launch.
 */
package videodownloader.video.downloader.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import unnamed.AppVersion;
import unnamed.BaseDownloadActivity;
import unnamed.ContentAnalytics;

import videodownloader.video.downloader.R;

public class SettingActivity extends BaseDownloadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_);

        setSupportActionBar((Toolbar) findViewById(R.id.ke));
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow and title are only applied when a
        // bar is present.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.g0).toUpperCase());
        }

        // Each listener passes SettingActivity.this as the Context for the target's static
        // starter. The general screen uses start, while the others use launch.
        findViewById(R.id.bn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingDownloadActivity.launch(SettingActivity.this);
            }
        });
        findViewById(R.id.bh).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingBrowserActivity.launch(SettingActivity.this);
            }
        });
        findViewById(R.id.bo).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingGeneralActivity.start(SettingActivity.this);
            }
        });
        findViewById(R.id.bp).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingHelpActivity.launch(SettingActivity.this);
            }
        });
        ((TextView) findViewById(R.id.m3)).setText(AppVersion.getVersionName(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returning true marks the up press as handled. Any other item falls through to the
        // superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            ContentAnalytics.logContentSelect(this, "SettingActivity", "Click Toolbar Back");
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected final String getPageName() {
        return "SettingActivity";
    }

    /**
     * No extras or flags are added, so the screen always opens in its default state.
     */
    public static void launch(Context context) {
        final Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
}
