/*
 * Lazily created, process-wide holder of the theme mode. It reads the mode once from injected
 * AppSettings on first access and returns colors and tinted drawables for it. Each method treats
 * mode 1 as one palette and any other value as the other. BaseDownloadActivity reads themeMode at
 * creation and on resume, so assigning this public field is what makes open activities restart
 * with a new style.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.app.VDApplication;

public final class ThemeManager {
  private static ThemeManager instance;
  public int themeMode = 0;
  AppSettings settings;

  public static ThemeManager getInstance() {
    if (instance == null) {
      instance = new ThemeManager();
      VDApplication.getAppComponent().injectThemeManager(instance);
      // Settings are read only here, on first access; later setting changes reach this object only
      // if themeMode is assigned directly.
      instance.themeMode = instance.settings.getThemeMode();
    }
    return instance;
  }

  public final Drawable getTintedDrawable(Context context, int drawableId) {
    Drawable drawable = ContextCompat.getDrawable(context, drawableId);
    if (drawable == null) {
      throw new RuntimeException("Object must not be null");
    }
    // Wrap the drawable so the color filter also works before Lollipop
    if (Build.VERSION.SDK_INT < 21) {
      drawable = DrawableCompat.wrap(drawable).mutate();
    }
    if (themeMode == 1) {
      // SRC_IN keeps the drawable's shape and alpha but paints every visible pixel in the chosen
      // color.
      drawable.setColorFilter(ContextCompat.getColor(context, R.color.dg), PorterDuff.Mode.SRC_IN);
    } else {
      drawable.setColorFilter(ContextCompat.getColor(context, R.color.e2), PorterDuff.Mode.SRC_IN);
    }
    return drawable;
  }

  /**
   * Same steps as getTintedDrawable, with a second pair of colors.
   */
  public final Drawable getAltTintedDrawable(Context context, int drawableId) {
    Drawable drawable = ContextCompat.getDrawable(context, drawableId);
    if (drawable == null) {
      throw new RuntimeException("Object must not be null");
    }
    // Wrap the drawable so the color filter also works before Lollipop
    if (Build.VERSION.SDK_INT < 21) {
      drawable = DrawableCompat.wrap(drawable).mutate();
    }
    if (themeMode == 1) {
      drawable.setColorFilter(ContextCompat.getColor(context, R.color.dh), PorterDuff.Mode.SRC_IN);
    } else {
      drawable.setColorFilter(ContextCompat.getColor(context, R.color.e3), PorterDuff.Mode.SRC_IN);
    }
    return drawable;
  }

  /**
   * Mode 1 gets its own color; 0 and every other value get the alternative.
   */
  public final int getPrimaryColor(Context context) {
    if (themeMode == 1) {
      return ContextCompat.getColor(context, R.color.d8);
    }
    return ContextCompat.getColor(context, R.color.dt);
  }

  public final int getSecondaryColor(Context context) {
    if (themeMode == 1) {
      return ContextCompat.getColor(context, R.color.d5);
    }
    return ContextCompat.getColor(context, R.color.dq);
  }
}
