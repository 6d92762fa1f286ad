/*
 * Plays one video passed in the launching intent inside a VideoView with a MediaController,
 * preferring a downloaded copy on disk and otherwise streaming from its download link. The
 * controller's show and hide also show and hide a row of volume and fullscreen buttons. Mute state
 * and preferred orientation live in the shared SettingsStore instance: setup reads them, the
 * buttons and volume keys change them, and onPause writes the orientation back and saves. The
 * music stream level read at setup is put back on every pause, while lastVolume holds the level
 * that unmuting returns to. Once the player reports the video's size, adjustVideoSize fits the
 * view to the screen width in portrait or to the screen height in landscape, and orientation
 * changes run it again.
 */
package videodownloader.video.downloader.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.io.File;

import unnamed.ContentAnalytics;
import unnamed.CrashLogger;
import unnamed.ModelVideo;
import unnamed.SettingsStore;
import unnamed.TrackedActivity;

import videodownloader.video.downloader.R;

public class PreviewVideoActivity extends TrackedActivity {

    /**
     * Created in setupPlayer and set to null in onDestroy, so the delayed show in onResume and
     * onVideoLayoutClick check it for null first.
     */
    MediaController mediaController;
    @BindView(R.id.mo)
    VideoView videoView;
    /**
     * Made visible and gone together with the media controller by the overrides in setupPlayer.
     */
    @BindView(R.id.g5)
    LinearLayout actionLayout;
    @BindView(R.id.fu)
    ImageView volume;
    @BindView(R.id.f9)
    ImageView fullscreen;
    private AudioManager audioManager;
    /**
     * Used only to post the delayed controller show in onResume; the subclass adds nothing to
     * Handler.
     */
    private EmptyHandler handler = new EmptyHandler();
    /**
     * Playback position in milliseconds, taken in onPause and sought to in onResume; it starts at
     * 0, and the completion listener resets it to 1.
     */
    private int savedPosition;
    /**
     * originalVolume is the music stream level found at setup and restored in onPause; lastVolume
     * is the level that unmuting returns to, refreshed by each volume key press.
     */
    private int originalVolume, lastVolume;
    /**
     * 1 stands for landscape and 0 for portrait; the value is loaded from SettingsStore at setup
     * and written back on pause.
     */
    private int orientation;
    /**
     * Intrinsic video size reported in onPrepared; both stay 0 until then, and while either is 0
     * adjustVideoSize does nothing.
     */
    private int videoWidth, videoHeight;

    /**
     * The video travels as a Serializable extra under "modelVideo", the key setupPlayer reads
     * back.
     */
    public static void launch(Context context, ModelVideo video) {
        Intent intent = new Intent(context, PreviewVideoActivity.class);
        intent.putExtra("modelVideo", video);
        context.startActivity(intent);
    }

    @Override
    protected final String getPageName() {
        return "PreviewVideoActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        // Binding has to come after setContentView so the annotated views exist before setupPlayer
        // touches volume, fullscreen and videoView.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.ke);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            // With an empty title only the up arrow shows; onOptionsItemSelected closes the
            // activity when it is tapped.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setupPlayer();
    }

    private void setupPlayer() {
        final ModelVideo modelVideo = (ModelVideo) getIntent().getSerializableExtra("modelVideo");
        // Without the extra there is nothing to play, so the activity closes before any view is
        // set up.
        if (modelVideo == null) {
            finish();
            return;
        }
        File downloadedFile = modelVideo.getFile(this);
        Uri videoUri;
        // A downloaded copy wins; otherwise playback streams from the video's download link.
        if (downloadedFile.exists()) {
            videoUri = Uri.parse(downloadedFile.getAbsolutePath());
        } else {
            videoUri = Uri.parse(modelVideo.getDownloadLink());
        }

        // Makes music the stream the system adjusts for this activity, the same stream every other
        // volume call here uses.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        if (audioManager != null) {
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        // lastVolume starts at the entry level. A silent stream at entry forces the muted flag on,
        // and a muted flag kept from an earlier session silences the stream and shows the system
        // volume UI.
        lastVolume = originalVolume;
        if (originalVolume <= 0) {
            SettingsStore.getInstance(this).muted = true;
        }
        if (SettingsStore.getInstance(this).muted) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_SHOW_UI);
        }

        updateVolumeIcon();
        // Keeps actionLayout's visibility in step with the controller; any exception from the
        // superclass show or hide is printed and swallowed.
        mediaController = new MediaController(PreviewVideoActivity.this) {
            @Override
            public void hide() {
                try {
                    super.hide();
                    if (actionLayout != null) {
                        actionLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void show() {
                try {
                    super.show();
                    if (actionLayout != null) {
                        actionLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        videoView.setMediaController(mediaController);
        // On completion, playback restarts at 1 ms instead of stopping, so the preview loops;
        // savedPosition is reset so a later resume also starts near the beginning.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                savedPosition = 1;
                videoView.seekTo(1);
                videoView.start();
                ContentAnalytics.logContentSelect(PreviewVideoActivity.this, "PreviewVideoActivity", "Video Playback Completed");
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own; a toast is shown instead and the activity closes.
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ContentAnalytics.logContentSelect(PreviewVideoActivity.this, "PreviewVideoActivity", "Video Play Error");

                Toast.makeText(PreviewVideoActivity.this, getString(R.string.b8), Toast.LENGTH_LONG).show();
                finish();
                return true;
            }
        });

        // If this fails, the exception is logged to CrashLogger with a fixed tag and the activity
        // stays open.
        try {
            videoView.setVideoURI(videoUri);
            videoView.start();
            videoView.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(this,"aak a "+e.toString());
        }

        orientation = SettingsStore.getInstance(this).orientation;
        // Restores the orientation from an earlier session: 1 requests landscape and any other
        // value requests portrait.
        if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        updateFullscreenIcon();

        // The video's size is only known after preparation, so this is the first point where
        // sizing can run.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                adjustVideoSize();
            }
        });
    }

    /**
     * The icon follows the stored muted flag, not the actual stream level.
     */
    private void updateVolumeIcon() {
        if (SettingsStore.getInstance(this).muted) {
            volume.setImageResource(R.drawable.ex);
        } else {
            volume.setImageResource(R.drawable.ey);
        }
    }

    /**
     * Returns to the position saved in onPause, which is 0 on the first start. The controller and
     * the action row are shown 500 ms later, and the runnable checks for null because onDestroy
     * may have cleared the fields by then.
     */
    public void onResume() {
        super.onResume();
        try {
            videoView.seekTo(savedPosition);
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (mediaController != null && videoView != null) {
                            try {
                                mediaController.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                CrashLogger.logException(PreviewVideoActivity.this,"aak d "+e.toString());
                            }
                        }
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onPause put the stream back to originalVolume, so a muted session has to silence it
        // again on every resume.
        try {
            if (SettingsStore.getInstance(this).muted) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(this,"aak b "+e.toString());
        }
    }

    public void onPause() {
        super.onPause();
        try {
            // The position is only saved when the view can pause; otherwise the earlier
            // savedPosition is kept.
            if (videoView.canPause()) {
                videoView.pause();
                savedPosition = videoView.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Leaving the screen undoes mute and volume key changes by restoring the level found at
        // setup.
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(this,"aak c "+e.toString());
        }

        SettingsStore.getInstance(this).orientation = orientation;
        SettingsStore.getInstance(this).save(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only landscape and portrait update the field; any other reported orientation keeps the
        // previous value before the icon and the size are refreshed.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = 1;
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 0;
        }
        updateFullscreenIcon();
        adjustVideoSize();
    }

    @Override
    protected void onDestroy() {
        // Removes every child from the controller's parent group; a null parent or failed cast is
        // caught and printed.
        if (mediaController != null) {
            try {
                ((ViewGroup) mediaController.getParent()).removeAllViews();
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
        mediaController = null;
        try {
            if (videoView != null) {
                videoView.suspend();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        // The null references let the delayed runnable and the click handler see that the screen
        // is gone.
        this.videoView = null;
        Glide.get(this).clearMemory();

        super.onDestroy();
    }

    /**
     * Requests for the audio service are answered by the application context, so the AudioManager
     * obtained in setupPlayer does not come from the activity context; all other services go to
     * the wrapped context.
     */
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(new ContextWrapper(context) {
            @Override
            public Object getSystemService(String name) {
                try {
                    if (Context.AUDIO_SERVICE.equals(name)) {
                        return getApplicationContext().getSystemService(name);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
                return super.getSystemService(name);
            }
        });
    }

    @OnClick(R.id.i3)
    void onVolumeLayoutClick() {
        // The toggle is saved at once. Muting sets the stream to 0, and unmuting restores
        // lastVolume: for example, entering at 7 and pressing volume down once gives 6, and a mute
        // followed by an unmute returns to 6.
        SettingsStore.getInstance(this).muted = !SettingsStore.getInstance(this).muted;
        SettingsStore.getInstance(this).save(this);
        if (SettingsStore.getInstance(this).muted) {
            ContentAnalytics.logContentSelect(this, "PreviewVideoActivity", "Click To Mute");

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            ContentAnalytics.logContentSelect(this, "PreviewVideoActivity", "Click To Cancel Mute");

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, 0);
        }

        updateVolumeIcon();
    }

    @OnClick(R.id.mm)
    void onVideoLayoutClick() {
        ContentAnalytics.logContentSelect(this, "PreviewVideoActivity", "Click Video");
        // A click only shows the controller when it is hidden; a click while it is shown does
        // nothing here.
        if (mediaController != null && !mediaController.isShowing() && videoView != null) {
            try {
                mediaController.show();
            } catch (Exception error) {
                error.printStackTrace();
                CrashLogger.logException(this,"aak e "+error.toString());
            }
        }
    }

    @OnClick(R.id.i0)
    void onFullScreenLayoutClick() {
        if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientation = 0;
            ContentAnalytics.logContentSelect(this, "PreviewVideoActivity", "Select " + "Vertical Screen");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            orientation = 1;
            ContentAnalytics.logContentSelect(this, "PreviewVideoActivity", "Select " + "Horizontal Screen");
        }
    }

    private void updateFullscreenIcon() {
        if (orientation == 1) {
            fullscreen.setImageResource(R.drawable.dr);
        } else {
            fullscreen.setImageResource(R.drawable.dq);
        }
    }

    /**
     * Keeps the aspect ratio. For a 1280x720 video on a 1080-pixel-wide portrait screen, the
     * height is 720*1080/1280 = 607.5, cast to 607. In landscape with a 1080-pixel-high screen,
     * the width is 1280*1080/720 = 1920. The 1F factor makes the products float, so they neither
     * overflow nor truncate before the final cast.
     */
    private void adjustVideoSize() {
        if (videoWidth != 0 && videoHeight != 0) {
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels; // Width of device's screen
            int height = metric.heightPixels; // Height of device's screen

            if (orientation == 0) {
                ViewGroup.LayoutParams params = videoView.getLayoutParams();
                params.width = width;
                params.height = (int) (1F * videoHeight * width / videoWidth); // calculating the scale
                videoView.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = videoView.getLayoutParams();
                params.width = (int) (1F * videoWidth * height / videoHeight);
                params.height = height;
                videoView.setLayoutParams(params);
            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the activity, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the activity and skips the default handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            // The volume keys are consumed here. Each press moves the stream one step with the
            // system UI and records the new level in lastVolume. Reaching 0 sets muted, any raise
            // clears it, and both save the setting.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (lastVolume <= 0) {
                    SettingsStore.getInstance(this).muted = true;
                    SettingsStore.getInstance(this).save(this);
                }
                updateVolumeIcon();
                ContentAnalytics.logContentSelect(this, "PreviewVideoActivity", "Click Decrease Volume");
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                SettingsStore.getInstance(this).muted = false;
                SettingsStore.getInstance(this).save(this);
                updateVolumeIcon();
                ContentAnalytics.logContentSelect(this, "PreviewVideoActivity", "Click Increase Volume");
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    static final class EmptyHandler extends Handler {
    }
}
