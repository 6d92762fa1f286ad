/*
 * Shows the help screen, which has three rows: one opens DescriptionActivity, one composes a
 * feedback email, and one opens PolicyActivity with a colour taken from the current theme. The
 * feedback row gathers an optional crash log attachment and a line of device details. It pins the
 * send intent to a mail app that InstalledAppChecker reports as installed. If that app cannot take
 * the intent, it retries with the same intent left open to any handler. Each tap is logged to
 * ContentAnalytics, and the toolbar up arrow is logged before acting as back.
 */
package videodownloader.video.downloader.activity.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.math.policy.PolicyActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AppVersion;
import unnamed.BaseDownloadActivity;
import unnamed.ContentAnalytics;
import unnamed.CrashLogger;
import unnamed.DownloadFactory;
import unnamed.FileUtils;
import unnamed.InstalledAppChecker;
import unnamed.ThemeManager;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.DescriptionActivity;

public class SettingHelpActivity extends BaseDownloadActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingHelpActivity.class));
    }

    @Override
    protected final String getPageName() {
        return "SettingHelpActivity";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ad);

        Toolbar toolbar = findViewById(R.id.ke);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.ds).toUpperCase());
        }

        CrashLogger.logImmediate(this, "the end");

        findViewById(R.id.bc).setOnClickListener(new View.OnClickListener() {


            @Override
            public final void onClick(View view) {
                startActivity(new Intent(SettingHelpActivity.this, DescriptionActivity.class));

                ContentAnalytics.logContentSelect(SettingHelpActivity.this, "SettingActivity", "Click Show Description");
            }
        });
        findViewById(R.id.bb).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context context = SettingHelpActivity.this;
                // Stays empty when no crash log exists; the intent then still carries an empty
                // STREAM list.
                ArrayList attachments = new ArrayList();
                String crashDir = FileUtils.getCrashDir(context);
                // Only crashDir + "/crash.log" is attached, and only if the file is present; it is
                // sent as a Uri from DownloadFactory.getUriForFile rather than as a plain path.
                File file = new File(crashDir + "/crash.log");
                if (file.exists()) {
                    attachments.add(DownloadFactory.getUriForFile(context, file));
                }

                Locale locale = context.getResources().getConfiguration().locale;
                StringBuffer stringBuffer = new StringBuffer();
                // The four blank lines come before the device details, so those details sit below
                // the space where the user types.
                stringBuffer.append("\n\n\n\n");
                stringBuffer.append(context.getString(R.string.gc));
                // Builds a line such as "< MODEL, 11, 1080x1920, en_US, <zone>, <version>>", where
                // the zone is the short standard-time name of the default time zone.
                stringBuffer.append("< ");
                stringBuffer.append(Build.MODEL);
                stringBuffer.append(", " + Build.VERSION.RELEASE);
                stringBuffer.append(", " + context.getResources().getDisplayMetrics().widthPixels + "x" + context.getResources().getDisplayMetrics().heightPixels);
                stringBuffer.append(", " + locale.getLanguage() + "_" + locale.getCountry());
                stringBuffer.append(", " + TimeZone.getDefault().getDisplayName(false, 0));
                stringBuffer.append(", " + AppVersion.getVersionInfo(context));
                stringBuffer.append(">");
                try {
                    // SEND_MULTIPLE is used because the attachment is passed as a list under
                    // EXTRA_STREAM, with the generic octet-stream type.
                    Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                    intent.setType("application/octet-stream");
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
                    intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.df));
                    intent.putExtra("android.intent.extra.TEXT", stringBuffer.toString());
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", attachments);
                    // When a known mail app is installed, the intent is bound to its package; when
                    // neither check passes, no package is set and the system picks the handler.
                    if (InstalledAppChecker.getInstance().isGmailInstalled(context)) {
                        intent.setPackage("com.google.android.gm");
                    } else if (InstalledAppChecker.getInstance().isEmailInstalled(context)) {
                        intent.setPackage("com.android.email");
                    }
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                    try {
                        e2.printStackTrace();
                        Intent intent2 = new Intent("android.intent.action.SEND_MULTIPLE");
                        intent2.setType("application/octet-stream");
                        intent2.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
                        intent2.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.df));
                        intent2.putExtra("android.intent.extra.TEXT", stringBuffer.toString());
                        intent2.putParcelableArrayListExtra("android.intent.extra.STREAM", attachments);
                        context.startActivity(intent2);
                    } catch (ActivityNotFoundException e3) {
                        e3.printStackTrace();
                    }
                }

                // Logged whether or not a mail screen actually opened.
                ContentAnalytics.logContentSelect(SettingHelpActivity.this, "SettingActivity", "Click Feedback");
            }
        });
        findViewById(R.id.bf).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                ContentAnalytics.logContentSelect(SettingHelpActivity.this, "SettingActivity", "Click Privacy Policy");
                Intent intent = new Intent(SettingHelpActivity.this, PolicyActivity.class);
                // A themeMode of 1 sends colour d6, and every other mode sends dq.
                intent.putExtra("color", ThemeManager.getInstance().themeMode == 1 ? ContextCompat.getColor(SettingHelpActivity.this, R.color.d6) : ContextCompat.getColor(SettingHelpActivity.this, R.color.dq));
                intent.putExtra("email", "feedback@mail.example");
                intent.putExtra("title", getString(R.string.g7).toUpperCase());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any item other than this id goes to the superclass; this one is logged and then handled
        // as a back press.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        ContentAnalytics.logContentSelect(this, "SettingActivity", "Click Toolbar Back Setting Help");
        onBackPressed();
        return true;
    }
}
