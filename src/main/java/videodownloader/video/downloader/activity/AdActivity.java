/*
 * Keeps a static reference to the first instance of this activity to be created, which records
 * itself and finishes at once. restartIfNeeded returns that reference, or launches the activity
 * and returns the caller in the meantime.
 */
package videodownloader.video.downloader.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import android.support.v7.app.AppCompatActivity;

public class AdActivity extends AppCompatActivity {

    public static Activity restartIfNeeded(Activity activity) {
        Activity result;
        // Until some AdActivity has run onCreate, the caller is returned, because the launch only
        // sets instance later.
        if (instance == null) {
            result = activity;
            Intent intent = new Intent();
            intent.putExtra("restart", true);
            intent.setComponent(new ComponentName(result.getApplicationContext(), AdActivity.class));
            result.startActivity(intent);
        } else {
            result = instance;
        }
        return result;
    }

    private static AdActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        finish();
    }

}
