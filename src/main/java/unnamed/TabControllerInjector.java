package unnamed;

/**
 * Fills TabController.settings from the settings provider.
 */
public final class TabControllerInjector implements daj {
  private static final boolean assertionsOff;

  private final der<AppSettings> settings;

  static {
    assertionsOff = true;
  }

  @Override
  public void a(Object target) {
    TabController controller = (TabController) target;
    // Casting null succeeds in Java, so the null check comes after the cast.
    if (controller == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    controller.settings = settings.a();
  }

  private TabControllerInjector(der<AppSettings> settings) {
    if (!assertionsOff && settings == null) {
      throw new AssertionError();
    }
    this.settings = settings;
  }

  public static daj<TabController> create(der<AppSettings> settings) {
    return new TabControllerInjector(settings);
  }
}
