/*
 * Dagger members injector for SuggestionAdapter. create stores three providers, and injectMembers
 * assigns repository, settings and application from them, calling each provider's get once per
 * injection. SuggestionAdapter reads repository and settings right after its injection call, so
 * both must be set by then.
 */
package unnamed;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Application;

public final class SuggestionAdapterInjector implements MembersInjector<SuggestionAdapter> {
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private final Provider<Repository> repositoryProvider;
  private final Provider<AppSettings> settingsProvider;
  private final Provider<Application> applicationProvider;

  @Override
  public final void injectMembers(SuggestionAdapter instance) {
    // A null target throws NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
    instance.settings = settingsProvider.get();
    instance.application = applicationProvider.get();
  }

  private SuggestionAdapterInjector(Provider<Repository> repositoryProvider,
                                    Provider<AppSettings> settingsProvider,
                                    Provider<Application> applicationProvider) {
    // assertionsOff is fixed to true, so none of these three checks runs and the providers are
    // stored as given.
    if (!assertionsOff && repositoryProvider == null) {
      throw new AssertionError();
    }
    this.repositoryProvider = repositoryProvider;
    if (!assertionsOff && settingsProvider == null) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
    if (!assertionsOff && applicationProvider == null) {
      throw new AssertionError();
    }
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<SuggestionAdapter> create(Provider<Repository> repositoryProvider,
                                                          Provider<AppSettings> settingsProvider,
                                                          Provider<Application> applicationProvider) {
    return new SuggestionAdapterInjector(repositoryProvider, settingsProvider, applicationProvider);
  }
}
