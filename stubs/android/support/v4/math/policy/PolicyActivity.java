// Stand-in for the ad library's privacy policy screen (android.support.v4.math.policy
// .PolicyActivity): shows layout simba_activity_policy under the "title" extra, on the "color"
// extra, with the "email" extra as the contact address.
package android.support.v4.math.policy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

public class PolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(unnamed.ConsentResourceIds.LayoutRes.simba_activity_policy);
        Intent intent = getIntent();
        TextView title = findViewById(android.R.id.title);
        title.setText(intent.getStringExtra("title"));
        title.setBackgroundColor(intent.getIntExtra("color", Color.DKGRAY));
        ((TextView) findViewById(android.R.id.text2)).setText(intent.getStringExtra("email"));
    }
}
