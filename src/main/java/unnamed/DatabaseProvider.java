package unnamed;

/**
 * Provides a Repository built from the module's application.
 */
public final class DatabaseProvider implements dal {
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
  public Object a() {
    // Each call constructs a new RepositoryImpl.
    return dan.a(
        new RepositoryImpl(module.application),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dal<Repository> create(AppModule module) {
    return new DatabaseProvider(module);
  }
}
