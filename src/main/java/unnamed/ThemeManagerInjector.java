/*
 * Dagger members injector for ThemeManager. injectMembers rejects a null target and sets settings
 * from the provider, which ThemeManager.getInstance needs right after injection to read the theme
 * mode.
 */
package unnamed;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThemeManagerInjector implements MembersInjector<ThemeManager> {
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private final Provider<AppSettings> settingsProvider;

  @Override
  public final void injectMembers(ThemeManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
  }

  private ThemeManagerInjector(Provider<AppSettings> settingsProvider) {
    // assertionsOff is always true, so this null check is skipped.
    if (!assertionsOff && settingsProvider == null) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<ThemeManager> create(Provider<AppSettings> settingsProvider) {
    return new ThemeManagerInjector(settingsProvider);
  }
}
