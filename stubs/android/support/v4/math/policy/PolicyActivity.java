// Stand-in for the ad library's privacy policy screen (android.support.v4.math.policy
// .PolicyActivity): shows layout simba_activity_policy.
package android.support.v4.math.policy;

import android.app.Activity;
import android.os.Bundle;

public class PolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(unnamed.ResourceIds2.LayoutRes.simba_activity_policy);
    }
}
