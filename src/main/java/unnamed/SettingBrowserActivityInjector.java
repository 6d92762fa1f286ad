/*
 * Dagger MembersInjector for SettingBrowserActivity. create keeps the settings Provider, and
 * injectMembers assigns its value to the activity's settings2 field.
 */
package unnamed;

import videodownloader.video.downloader.activity.setting.SettingBrowserActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills settings2 of a SettingBrowserActivity from their providers.
 */
public final class SettingBrowserActivityInjector implements MembersInjector<SettingBrowserActivity> {
  private final Provider<AppSettings> settingsProvider;

  private SettingBrowserActivityInjector(Provider<AppSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(SettingBrowserActivity instance) {
    // Rejects a null activity with a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings2 = settingsProvider.get();
  }

  /**
   * Sole factory, since the constructor is private.
   */
  public static MembersInjector<SettingBrowserActivity> create(Provider<AppSettings> settingsProvider) {
    return new SettingBrowserActivityInjector(settingsProvider);
  }
}
