/*
 * Factory that builds a new ServiceConnector over the application context on every get().
 * AppComponentImpl wraps it in DoubleCheck, so that component constructs one and reuses it.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesProvider implements Factory {
  private static final boolean assertionsOff;

  private final AppModule module;

  static {
    assertionsOff = true;
  }

  private PreferencesProvider(AppModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        new ServiceConnector(module.application.getApplicationContext()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServiceConnector> create(AppModule module) {
    return new PreferencesProvider(module);
  }
}
