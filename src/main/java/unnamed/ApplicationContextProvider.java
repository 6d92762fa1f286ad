/*
 * Factory that supplies the application Context from the module's VDApplication. get() calls
 * getApplicationContext each time, and Preconditions.checkNotNull throws NullPointerException with
 * the given message if that returns null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class ApplicationContextProvider implements Factory {
  private static final boolean assertionsOff;

  private final AppModule module;

  static {
    assertionsOff = true;
  }

  private ApplicationContextProvider(AppModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        module.application.getApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new ApplicationContextProvider(module);
  }
}
