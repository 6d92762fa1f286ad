/*
 * Members injector that fills TabController.settings from the AppSettings provider it was created
 * with. TabController triggers it through the component at the start of its constructor, before
 * any method reads settings. injectMembers throws NullPointerException for a null target.
 */
package unnamed;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TabControllerInjector implements MembersInjector {
  private static final boolean assertionsOff;

  private final Provider<AppSettings> settings;

  static {
    assertionsOff = true;
  }

  @Override
  public void injectMembers(Object target) {
    TabController controller = (TabController) target;
    if (controller == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    controller.settings = settings.get();
  }

  private TabControllerInjector(Provider<AppSettings> settings) {
    if (!assertionsOff && settings == null) {
      throw new AssertionError();
    }
    this.settings = settings;
  }

  public static MembersInjector<TabController> create(Provider<AppSettings> settings) {
    return new TabControllerInjector(settings);
  }
}
