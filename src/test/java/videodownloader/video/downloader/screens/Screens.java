/*
 * Static helpers shared by the Downloads screen tests. settle clears what other tests left behind,
 * and record inserts ModelVideo records, writing a file in the dl folder under the app's files dir
 * when bytes are given. open launches DownloadVideosActivity at a tab, and fragment and list reach
 * that tab's laid-out ListView. clickPopupItem finds the popup that is showing among the window
 * manager's root views. Tests call settle, then record, then open, so the screen is built over the
 * records they inserted.
 */
package videodownloader.video.downloader.screens;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.DownloadEngine;
import unnamed.ModelVideo;
import unnamed.RecordDao;
import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.DownloadVideosActivity;

/** Shared steps of the Downloads screen tests: records with files, the screen, its lists and popups. */
final class Screens {
    /**
     * Tests of other classes in the same JVM may leave downloads running, and the process-wide bus
     * waiting on a main-looper message that the looper reset between tests dropped: the downloads
     * are paused and the bus made anew. The app's start imports the videos of the download folder
     * it last used, which other tests may have filled: those records are dropped.
     */
    static void settle() throws Exception {
        // Running downloads are paused before the records are deleted. The 200 ms sleep and the
        // idle let their threads and posted messages finish first.
        DownloadEngine.pauseAll();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        for (ModelVideo video : RecordDao.getDownloadedPage(app(), 0)) {
            RecordDao.deleteById(app(), video.id);
        }
        for (ModelVideo video : RecordDao.getQueued(app())) {
            RecordDao.deleteById(app(), video.id);
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing EventBus's static defaultInstance makes the next getDefault build a new bus.
        bus.set(null, null);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A record in state 1 (downloading) or 2 (finished), its file written when bytes is not null. */
    static ModelVideo record(String name, int state, long time, byte[] bytes) throws Exception {
        return record(name, state, time, bytes, "http://127.0.0.1:9/" + name);
    }

    static ModelVideo record(String name, int state, long time, byte[] bytes, String link) throws Exception {
        // The dl folder is created here if needed, and the other test helpers write into it.
        File dir = new File(app().getFilesDir(), "dl");
        dir.mkdirs();
        ModelVideo video = new ModelVideo();
        video.fileName = name;
        video.fileDir = dir.getAbsolutePath();
        video.downloadLink = link;
        video.fatherLink = "http://127.0.0.1:9/page";
        // Every record gets fileType 2, whatever the name's extension.
        video.fileType = 2;
        video.downloadState = state;
        video.time = time;
        if (bytes != null) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(bytes);
            }
            // Size is set only when a file is written, from its byte count: new byte[]{1, 2, 3}
            // gives 3.
            video.setSize(bytes.length);
        }
        RecordDao.insert(app(), video);
        return video;
    }

    static DownloadVideosActivity open(int position) {
        Intent intent = new Intent(app(), DownloadVideosActivity.class).putExtra("position", position);
        // setup runs create, start and resume. The idle then runs work the screen posted while
        // starting.
        DownloadVideosActivity activity = Robolectric.buildActivity(DownloadVideosActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static <T extends Fragment> T fragment(DownloadVideosActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Throws with the missing fragment's type name rather than returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    static ListView list(Fragment fragment) {
        // Measure and layout at 480 by 1600 are forced because the list only gets child rows after
        // a layout pass, and getChildAt reads those rows.
        ListView list = fragment.getView().findViewById(R.id.g4);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** Clicks the item at position in the popup menu that is showing. */
    static void clickPopupItem(int position) {
        ShadowLooper.idleMainLooper();
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        // Windows are walked from the last added back, so the most recent window that holds a
        // list, the showing popup, is taken.
        for (int i = views.size() - 1; i >= 0; i--) {
            ListView menu = findList(views.get(i));
            if (menu != null) {
                // position serves as both position and id, and the child at that index must be
                // attached.
                menu.performItemClick(menu.getChildAt(position), position, position);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no popup menu");
    }

    /**
     * Depth-first search that returns the first ListView found, the root itself included.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
