package unnamed;

import android.content.Context;

/**
 * Provides the application context rather than an activity, so holders do not keep an activity
 * alive.
 */
public final class ApplicationContextProvider implements dal {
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
  public Object a() {
    // getApplicationContext is called on every request.
    return dan.a(
        module.application.getApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dal<Context> create(AppModule module) {
    return new ApplicationContextProvider(module);
  }
}
