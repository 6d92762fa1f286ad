/*
 * Factory that builds a Repository as a new RepositoryImpl over the module's application on every
 * get(). AppComponentImpl wraps it in DoubleCheck, so within that component only the first call
 * constructs one.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseProvider implements Factory {
  private static final boolean assertionsOff;

  private final AppModule module;

  static {
    assertionsOff = true;
  }

  private DatabaseProvider(AppModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        new RepositoryImpl(module.application),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Repository> create(AppModule module) {
    return new DatabaseProvider(module);
  }
}
