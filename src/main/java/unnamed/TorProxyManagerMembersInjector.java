/*
 * Holds the two providers that supply a TorProxyManager's dependencies. create builds the
 * injector, and injectMembers takes the manager, casts it and fills its fields.
 */
package unnamed;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets settings and i2pRouter from their sources on every injection call.
 */
public final class TorProxyManagerMembersInjector implements MembersInjector {
  private static final boolean assertionsDisabled = (TorProxyManagerMembersInjector.class.equals(null) ^ true);

  private final Provider<AppSettings> settingsProvider;
  private final Provider<ServiceConnector> i2pRouterProvider;

  @Override public final void injectMembers(Object o) {
    // The argument must be a TorProxyManager: any other type fails the cast with a
    // ClassCastException, and null gets the NullPointerException below.
    TorProxyManager instance = (TorProxyManager) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are fetched from the providers at injection time, not when the injector is built.
    instance.settings = settingsProvider.get();
    instance.i2pRouter = i2pRouterProvider.get();
  }

  private TorProxyManagerMembersInjector(Provider<AppSettings> settingsProvider,
      Provider<ServiceConnector> i2pRouterProvider) {
    if (!assertionsDisabled && !(settingsProvider != null)) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
    if (!assertionsDisabled && !(i2pRouterProvider != null)) {
      throw new AssertionError();
    }
    this.i2pRouterProvider = i2pRouterProvider;
  }

  public static MembersInjector<TorProxyManager> create(Provider<AppSettings> settingsProvider,
      Provider<ServiceConnector> i2pRouterProvider) {
    return new TorProxyManagerMembersInjector(settingsProvider, i2pRouterProvider);
  }
}
