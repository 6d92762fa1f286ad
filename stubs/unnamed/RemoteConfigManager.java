// Stand-in for Firebase Remote Config (FirebaseRemoteConfig): a fetch completes with no new
// values, so reads give the static defaults ("" and 0).
package unnamed;

public final class RemoteConfigManager {
  private static final RemoteConfigManager instance = new RemoteConfigManager();

  public static RemoteConfigManager getInstance() {
    return instance;
  }

  public RemoteTask<Void> fetch(long cacheExpirationSeconds) {
    return new RemoteTask<Void>(null);
  }

  public boolean activate() {
    return false;
  }

  public String getString(String key, String namespace) {
    return "";
  }

  public long getLong(String key, String namespace) {
    return 0L;
  }
}
