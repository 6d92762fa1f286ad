/*
 * Dagger members injector for TabsLoader. create() wraps the application provider, and
 * injectMembers() assigns one value from it to the instance's application field.
 */
package unnamed;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills application of a TabsLoader from their providers.
 */
public final class TabsLoaderInjector implements MembersInjector<TabsLoader> {
  private final Provider<Application> applicationProvider;

  private TabsLoaderInjector(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(TabsLoader instance) {
    // A null target throws NullPointerException before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.application = applicationProvider.get();
  }

  public static MembersInjector<TabsLoader> create(Provider<Application> applicationProvider) {
    return new TabsLoaderInjector(applicationProvider);
  }
}
