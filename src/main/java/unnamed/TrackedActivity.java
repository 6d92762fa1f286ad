package unnamed;

import android.os.Bundle;

/**
 * Logs a "PageView" event named by getPageName() on each onCreate, after the superclass setup.
 */
public abstract class TrackedActivity extends ActionBarController {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Analytics.logContentSelect(this, "PageView", getPageName());
  }

  public abstract String getPageName();
}
