/*
 * Abstract activity that logs a PageView event with the subclass's page name right after the
 * standard onCreate, with no theme or locale setup.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class TrackedActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ContentAnalytics.logContentSelect(this, "PageView", getPageName());
  }

  protected abstract String getPageName();
}
