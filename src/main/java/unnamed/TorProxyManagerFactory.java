/*
 * A Provider that builds a new TorProxyManager on each get, hands it with the stored members
 * injector to Consumers.peek, and returns that call's result. The constructor is private, so
 * create is the only way to obtain one.
 */
package unnamed;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TorProxyManagerFactory implements Provider {
  private static final boolean assertionsDisabled = (TorProxyManagerFactory.class.equals(null) ^ true);

  private final MembersInjector<TorProxyManager> provider;

  private TorProxyManagerFactory(MembersInjector<TorProxyManager> provider) {
    if (!assertionsDisabled && !(provider != null)) {
      throw new AssertionError();
    }
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return Consumers.peek(provider, new TorProxyManager());
  }

  public static Provider<TorProxyManager> create(MembersInjector<TorProxyManager> provider) {
    return new TorProxyManagerFactory(provider);
  }
}
