/*
 * Dagger members injector for BaseDownloadActivity. Each injectMembers call rejects a null target
 * and assigns settingsProvider.get() to the activity's public settings field. The static
 * injectSettings does the same assignment without the null check. The constructor is private, so
 * instances come only from create.
 */
package unnamed;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityMembersInjector implements MembersInjector<BaseDownloadActivity> {
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private final Provider<AppSettings> settingsProvider;

  @Override
  public final void injectMembers(BaseDownloadActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
  }

  public static void injectSettings(BaseDownloadActivity instance, Provider<AppSettings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  private ActivityMembersInjector(Provider<AppSettings> settingsProvider) {
    // assertionsOff is fixed to true in the static block, so this check never runs and the
    // provider is stored as given.
    if (!assertionsOff && settingsProvider == null) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<BaseDownloadActivity> create(Provider<AppSettings> settingsProvider) {
    return new ActivityMembersInjector(settingsProvider);
  }
}
