package unnamed;

/**
 * Despite its name, this provides a ServiceConnector built on the application context.
 */
public final class PreferencesProvider implements dal {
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
  public Object a() {
    // Each call constructs a new ServiceConnector.
    return dan.a(
        new ServiceConnector(module.application.getApplicationContext()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dal<ServiceConnector> create(AppModule module) {
    return new PreferencesProvider(module);
  }
}
