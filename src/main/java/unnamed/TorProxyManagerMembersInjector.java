package unnamed;

/**
 * Sets settings and torStatus from their sources on every injection call.
 */
public final class TorProxyManagerMembersInjector implements FieldInjector {
  /**
   * Always true, because equals(null) is false, so the constructor checks never fire. A null
   * source only fails when injectMembers runs.
   */
  private static final boolean assertionsDisabled = (TorProxyManagerMembersInjector.class.equals(null) ^ true);

  private final InstanceSource<AppSettings> settingsProvider;
  private final InstanceSource<ServiceConnector> torStatusProvider;

  @Override public final void injectMembers(Object o) {
    TorProxyManager instance = (TorProxyManager) o;
    // A null argument passes the cast above and is rejected here with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
    instance.torStatus = torStatusProvider.get();
  }

  private TorProxyManagerMembersInjector(InstanceSource<AppSettings> settingsProvider,
      InstanceSource<ServiceConnector> torStatusProvider) {
    if (!assertionsDisabled && !(settingsProvider != null)) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
    if (!assertionsDisabled && !(torStatusProvider != null)) {
      throw new AssertionError();
    }
    this.torStatusProvider = torStatusProvider;
  }

  public static FieldInjector<TorProxyManager> create(InstanceSource<AppSettings> settingsProvider,
      InstanceSource<ServiceConnector> torStatusProvider) {
    return new TorProxyManagerMembersInjector(settingsProvider, torStatusProvider);
  }
}
