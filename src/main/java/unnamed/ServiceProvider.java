package unnamed;

/**
 * Despite its name, this provides a BookmarkSource built on the module's application.
 */
public final class ServiceProvider implements dal {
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
  public Object a() {
    // Each call constructs a new BookmarkSourceImpl.
    return dan.a(
        new BookmarkSourceImpl(module.application),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dal<BookmarkSource> create(AppModule module) {
    return new ServiceProvider(module);
  }
}
