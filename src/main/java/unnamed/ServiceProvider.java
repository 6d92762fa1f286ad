/*
 * Factory that builds a new BookmarkSourceImpl over the module's application on every get().
 * AppComponentImpl wraps it in DoubleCheck, so that component shares a single instance.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProvider implements Factory {
  private static final boolean assertionsOff;

  private final AppModule module;

  static {
    assertionsOff = true;
  }

  private ServiceProvider(AppModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        new BookmarkSourceImpl(module.application),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BookmarkSource> create(AppModule module) {
    return new ServiceProvider(module);
  }
}
