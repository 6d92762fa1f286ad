// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config): a
// fetch completes with no new values, so reads give the static defaults ("" and 0).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public final class FirebaseRemoteConfig {
  private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

  public static FirebaseRemoteConfig getInstance() {
    return instance;
  }

  /**
   * cacheExpirationSeconds is ignored here, where the SDK skips a fetch while its cache is newer.
   */
  public Task<Void> fetch(long cacheExpirationSeconds) {
    return new Task<Void>(null);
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
