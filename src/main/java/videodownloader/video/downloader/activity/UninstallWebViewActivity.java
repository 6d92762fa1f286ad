/*
 * Shows an HTML-formatted notice about the WebView component and offers two exits. Both exits
 * finish the activity and then end the whole process with System.exit. The install option first
 * opens the WebView listing on Google Play, aimed at the Play Store app when it is installed.
 * ButterKnife binds the text view and both click handlers through the generated binding class.
 */
package videodownloader.video.downloader.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.AppVersion;
import unnamed.BaseDownloadActivity;
import unnamed.ContentAnalytics;
import unnamed.Singleton;

import videodownloader.video.downloader.R;

public class UninstallWebViewActivity extends BaseDownloadActivity {

    @BindView(R.id.m_)
    TextView uninstallWebViewTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae);

        ButterKnife.bind(this);
        uninstallWebViewTV.setText(Html.fromHtml(getString(R.string.gv)));
    }

    @OnClick(R.id.eu)
    void onCloseClick() {
        ContentAnalytics.logContentSelect(this, getPageName(), "Click Close");
        finish();
        System.exit(0);
    }

    @OnClick(R.id.le)
    void onInstallClick() {
        ContentAnalytics.logContentSelect(this, getPageName(), "Click Install");
        Singleton.getInstance();
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without the Play Store package, the intent goes to any handler of the link. If none
            // exists, the exception is printed and the process still exits.
            if (AppVersion.isAppInstalled(this, "com.android.vending")) {
                intent.setPackage("com.android.vending");
            }
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        finish();
        System.exit(0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ContentAnalytics.logContentSelect(this, getPageName(), "onBackPressed");
    }

    @Override
    protected final String getPageName() {
        return "UninstallWebViewActivity";
    }
}
