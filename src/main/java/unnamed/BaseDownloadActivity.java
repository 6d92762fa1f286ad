/*
 * Abstract base activity that injects settings, picks a style from ThemeManager's mode and applies
 * the stored locale before the AppCompat setup, then logs a page view named by the subclass. On
 * each resume it either relaunches itself, when the global theme mode differs from the one it was
 * created with, or registers a connectivity receiver that onPause unregisters. The receiver pauses
 * all downloads when mobile downloads are off and Wi-Fi is down. It also handles the storage
 * permission result and calls onVisibleAfterResume once per resume, when the window first gains
 * focus.
 */
package unnamed;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.app.VDApplication;

/**
 * Base activity for applying the theme and locale and also
 * for handling permission requests
 */
public abstract class BaseDownloadActivity extends AppCompatActivity {
  ConnectivityReceiver connectivityReceiver;
  public AppSettings settings;

  /**
   * Mode captured in onCreate; onResume compares it with ThemeManager's current mode to decide
   * whether to restart.
   */
  protected int themeMode = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    VDApplication.getAppComponent().injectBaseDownloadActivity(this);
    themeMode = ThemeManager.getInstance().themeMode;
    // Apply activity theme
    switch (themeMode) {
      // Only modes 0 and 1 select a style; any other value keeps the theme declared for the
      // activity.
      case 0:
        setTheme(R.style.hp);
        break;
      case 1:
        setTheme(R.style.hh);
        break;
    }
    // Theme and locale are set before super.onCreate so the views built there already use them.
    LanguageUtils.applyLocale(this, SettingsStore.getInstance(this).priority);
    super.onCreate(savedInstanceState);
    ContentAnalytics.logContentSelect(this, "PageView", getPageName());
  }

  @Override
  protected void onResume() {
    super.onResume();
    resumeActionsPending = true;
    /*
      Check if we have to apply a different theme
     */
    int themeMode = ThemeManager.getInstance().themeMode;
    // A mismatch means the theme changed while this activity was in the background; it restarts
    // from its own intent, or an empty one, so onCreate applies the new style.
    if (this.themeMode != themeMode) {
      Intent intent = getIntent();
      if (intent == null) {
        intent = new Intent();
      }
      // Setting the component to this concrete class makes the relaunch open the same subclass
      // whatever the original intent named.
      intent.setComponent(new ComponentName(this, getClass()));
      finish();
      startActivity(intent);
    } else {
      try {
        // The receiver is created once and reused; it is registered on every plain resume because
        // onPause unregisters it.
        if (connectivityReceiver == null) {
          connectivityReceiver = new ConnectivityReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
      } catch (Exception e) {
        e.printStackTrace();
        CrashLogger.logException(this, "aaa a "+e.toString());
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    try {
      // After the restart path in onResume no receiver is registered, so this call can throw; the
      // catch logs the error instead of crashing.
      unregisterReceiver(connectivityReceiver);
    } catch (Exception e) {
      e.printStackTrace();
      CrashLogger.logException(this, "aaa b "+e.toString());
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case 12:
        // Granted: the pending ConfirmDialog callback runs if one is set. Denied: with no
        // rationale left to show, a dialog with dismiss and open-settings buttons appears;
        // otherwise the permission is asked for again through ConfirmDialog.request.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // noinspection ConstantConditions
          if (ConfirmDialog.callback != null) {
            ConfirmDialog.callback.onConfirmed();
          }
        } else {
          if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // denied permanently
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            View dialog_layout = LayoutInflater.from(this).inflate(R.layout.b_, null);
            // Both listeners hold the dialog so each button can dismiss it; the settings button
            // then opens this app's details screen.
            dialog_layout.findViewById(R.id.eu).setOnClickListener(new DismissDialogListener(this, dialog));
            dialog_layout.findViewById(R.id.ma).setOnClickListener(new OpenSettingsListener(this, dialog));
            dialog.setView(dialog_layout);
            dialog.show();
          } else {
            ConfirmDialog.request(this);
          }
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  protected abstract String getPageName();

  /**
   * Set on each resume and cleared once the window has focus again.
   */
  private boolean resumeActionsPending;

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // A focus gain without a preceding resume, such as a dialog closing, finds the flag already
    // cleared and does nothing.
    if (hasFocus && resumeActionsPending) {
      resumeActionsPending = false;
      onVisibleAfterResume();
    }
  }

  /**
   * Runs once after each resume, when the window is visible to the user.
   */
  public void onVisibleAfterResume() {
  }

  /**
   * BroadcastReceiver to track connection events.
   */
  public final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      // Every connectivity broadcast posts a NetworkStateEvent. The offline notice appears only
      // off Wi-Fi, and only when downloads are set to wait for Wi-Fi.
      EventBus.getDefault().post(new NetworkStateEvent());
      if (!SettingsStore.getInstance(context).allowMobileDownload) {
        if (!NetworkUtils.isWifiConnected(context)) {
          // pauseAll runs on every broadcast that meets both conditions, not only on the switch
          // away from Wi-Fi.
          DownloadEngine.getInstance().pauseAll();
        }
      }
    }
  }
}
