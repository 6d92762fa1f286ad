/*
 * Shows one image from a ModelVideo in a zoomable PhotoView. Glide loads it from the local file
 * when that file exists and from the model's download link otherwise. The model arrives as a
 * serializable intent extra written by start; without it the activity finishes at once.
 */
package videodownloader.video.downloader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.bumptech.glide.Glide;
import android.view.MenuItem;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

import unnamed.ModelVideo;
import unnamed.TrackedActivity;

import videodownloader.video.downloader.R;

public class PreviewImageActivity extends TrackedActivity {
    private PhotoView photoView;

    @Override
    protected final String getPageName() {
        return "PreviewImageActivity";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.a5);
        // Key must match the one written in start.
        ModelVideo modelVideo = (ModelVideo) getIntent().getSerializableExtra("modelVideo");
        if (modelVideo == null) {
            finish();
            return;
        }
        // Reached only when a model is present, so the toolbar is set up after the null check.
        setSupportActionBar((Toolbar) findViewById(R.id.ke));
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.photoView = (PhotoView) findViewById(R.id.hd);
        // The local copy takes priority over the link, so an image that is already downloaded
        // loads without a network request.
        File file = modelVideo.getFile(this);
        if (file.exists()) {
            Glide.with(this).load(file.getAbsolutePath()).into(photoView);
        } else {
            Glide.with(this).load(modelVideo.getDownloadLink()).into(photoView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow arrives as android.R.id.home and closes this screen.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the PhotoView reference before the Glide cleanup call.
        this.photoView = null;
        // Clears Glide's in-memory cache on every exit and then requests a garbage collection.
        Glide.get(this).clearMemory();
        System.gc();
    }

    public static void start(Context context, ModelVideo modelVideo) {
        Intent intent = new Intent(context, PreviewImageActivity.class);
        intent.putExtra("modelVideo", modelVideo);
        context.startActivity(intent);
    }
}
