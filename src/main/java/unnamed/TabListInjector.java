/*
 * Dagger members injector for TabList. create() wraps the two providers, and injectMembers() pulls
 * one value from each and stores it straight into the instance's public fields. The settings and
 * application fields stay unset until injectMembers() has run on that instance.
 */
package unnamed;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills settings and application of a TabList from their providers.
 */
public final class TabListInjector implements MembersInjector<TabList> {
  private final Provider<AppSettings> settingsProvider;
  private final Provider<Application> applicationProvider;

  private TabListInjector(Provider<AppSettings> settingsProvider, Provider<Application> applicationProvider) {
    this.settingsProvider = settingsProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(TabList instance) {
    // A null target fails fast with NullPointerException, before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
    instance.application = applicationProvider.get();
  }

  public static MembersInjector<TabList> create(Provider<AppSettings> settingsProvider, Provider<Application> applicationProvider) {
    return new TabListInjector(settingsProvider, applicationProvider);
  }
}
