/*
 * Forwards straight to DownloadVideosActivity with position 0, bringing an existing instance to
 * the front instead of stacking a new one, then closes itself.
 */
package videodownloader.video.downloader.activity;

import android.content.Intent;
import android.os.Bundle;

import android.support.v7.app.AppCompatActivity;

public class ReceiveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        Intent intent = new Intent(ReceiveActivity.this, DownloadVideosActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("position", (int) 0);
        startActivity(intent);
        finish();
    }
}
