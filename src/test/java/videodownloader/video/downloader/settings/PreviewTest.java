/*
 * Robolectric tests of the preview screens. PreviewVideoActivity gets a ModelVideo extra and is
 * checked for the path it plays, the music volume while muted, the orientation it saves and the
 * video's suspension on destroy. PreviewImageActivity shows when given the extra and finishes
 * without it. Both tests use downloaded, which writes an empty file in the app's files dir and
 * builds a record for it without inserting it anywhere.
 */
package videodownloader.video.downloader.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.ModelVideo;
import unnamed.SettingsStore;
import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.PreviewImageActivity;
import videodownloader.video.downloader.activity.PreviewVideoActivity;

/** J13: a downloaded video plays with mute and orientation kept; an image shows. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    private static ModelVideo downloaded(String name) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ModelVideo video = new ModelVideo();
        video.fileDir = app.getFilesDir().getAbsolutePath();
        video.fileName = name;
        video.downloadLink = "http://127.0.0.1:1/" + name;
        new FileOutputStream(new File(app.getFilesDir(), name)).close();
        return video;
    }

    @Test
    public void mutedPlaybackGivesTheVolumeBackAndKeepsTheOrientation() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to 7 before the screen opens, so the value given back on pause can be
        // told apart from the muted 0.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // muted and orientation are written to the shared SettingsStore before the activity reads
        // them during setup.
        SettingsStore.getInstance(app).muted = true;
        SettingsStore.getInstance(app).orientation = 0;
        ModelVideo video = downloaded("clip.mp4");

        ActivityController<PreviewVideoActivity> controller = Robolectric.buildActivity(PreviewVideoActivity.class,
                new Intent(app, PreviewVideoActivity.class).putExtra("modelVideo", video)).setup();
        PreviewVideoActivity activity = controller.get();
        VideoView videoView = activity.findViewById(R.id.mo);
        // The view is given the file's plain absolute path as its URI string.
        assertEquals(video.getFile(activity).getAbsolutePath(), shadowOf(videoView).getVideoURIString());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        activity.findViewById(R.id.i0).performClick();
        // The music volume comes back and the orientation is stored at pause, not later. After the
        // click, the stored value reads 1 where it was 0.
        controller.pause();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(1, SettingsStore.getInstance(app).orientation);

        controller.stop().destroy();
        // The VideoView is suspended only after stop and destroy.
        assertEquals(ShadowVideoView.SUSPEND, shadowOf(videoView).getCurrentVideoState());
    }

    @Test
    public void imagePreviewNeedsItsExtra() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreviewImageActivity shown = Robolectric.buildActivity(PreviewImageActivity.class,
                new Intent(app, PreviewImageActivity.class).putExtra("modelVideo", downloaded("photo.jpg"))).setup().get();
        assertFalse(shown.isFinishing());
        assertTrue(shown.findViewById(R.id.hd).isShown());
        PreviewImageActivity none = Robolectric.buildActivity(PreviewImageActivity.class).setup().get();
        // Without the modelVideo extra, the activity finishes during setup.
        assertTrue(none.isFinishing());
    }
}
