package unnamed;

import android.app.Application;

/**
 * Provides the Application held by the module, the same instance on every call.
 */
public final class ApplicationProvider implements dal {
  private static final boolean assertionsOff;

  private final AppModule module;

  static {
    assertionsOff = true;
  }

  private ApplicationProvider(AppModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public Object a() {
    return dan.a(
        module.application, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so instances come only from this factory.
   */
  public static dal<Application> create(AppModule module) {
    return new ApplicationProvider(module);
  }
}
