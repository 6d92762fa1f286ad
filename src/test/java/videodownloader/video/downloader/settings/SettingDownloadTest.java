/*
 * Checks the download settings screens under Robolectric. The folder row starts
 * SelectFolderActivity for a result, and picking a folder there changes FileUtils.getSaveDir. In
 * SelectStorageActivity, choosing the second storage path takes effect only after its warning
 * dialog is confirmed. The Wi-Fi row flips allowMobileDownload and posts one StorageStateEvent.
 * The folder picker is built from the exact Intent the settings screen sent, and its result is
 * then fed back to the settings screen by hand through receiveResult.
 */
package videodownloader.video.downloader.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.FileUtils;
import unnamed.SettingsStore;
import unnamed.StorageStateEvent;
import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.SelectFolderActivity;
import videodownloader.video.downloader.activity.SelectStorageActivity;
import videodownloader.video.downloader.activity.setting.SettingDownloadActivity;

/** J16: the download folder picked here is the one downloads use; the Wi-Fi only switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingDownloadTest {
    /**
     * Counts StorageStateEvent posts while this instance is registered on the default EventBus.
     */
    private int storageEvents;

    @Subscribe
    public void onStorageState(StorageStateEvent event) {
        storageEvents++;
    }

    @Before
    public void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void pickedFolderBecomesTheDownloadFolder() {
        SettingDownloadActivity settings = Robolectric.buildActivity(SettingDownloadActivity.class).setup().get();
        settings.findViewById(R.id.b_).performClick();
        // Takes the recorded launch. Its intent is reused below to build the picker, so the picker
        // sees the same extras.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(SelectFolderActivity.class.getName(), picker.getComponent().getClassName());

        // Creates a Movies folder inside the current save directory so the picker lists it. mkdirs
        // returns false when the folder already exists, hence the isDirectory fallback.
        File start = new File(FileUtils.getSaveDir(settings));
        File movies = new File(start, "Movies");
        assertTrue(movies.mkdirs() || movies.isDirectory());
        SelectFolderActivity folders = Robolectric.buildActivity(SelectFolderActivity.class, picker).setup().get();
        ListView list = folders.findViewById(R.id.gi);
        // The row index is found by name, so the test does not rely on list order. indexOf returns
        // -1 if Movies is missing.
        list.performItemClick(null, Arrays.asList(folderNames(list)).indexOf("Movies"), 0);
        assertEquals(movies.getAbsolutePath(), ((TextView) folders.findViewById(R.id.ky)).getText().toString());
        // The confirm button must set RESULT_OK on the picker.
        folders.findViewById(R.id.lw).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(folders).getResultCode());

        // The save folder has changed as soon as the picker confirms, before the settings screen
        // receives any result.
        assertEquals(movies.getAbsolutePath(), FileUtils.getSaveDir(settings));
        // The result carries an empty Intent, so the path the settings screen then shows must come
        // from FileUtils and not from the result data.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals(movies.getAbsolutePath(), ((TextView) settings.findViewById(R.id.l1)).getText().toString());
    }

    @Test
    public void sdCardIsSavedOnlyAfterTheWarning() {
        // Two directories go into the allPath extra in this order. The clicked row must select the
        // second one, since getSaveDir must return it at the end.
        File phone = RuntimeEnvironment.getApplication().getFilesDir();
        File sdCard = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard");
        assertTrue(sdCard.mkdirs() || sdCard.isDirectory());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectStorageActivity.class)
                .putStringArrayListExtra("allPath", new ArrayList<>(Arrays.asList(phone.getPath(), sdCard.getPath())));
        SelectStorageActivity storage = Robolectric.buildActivity(SelectStorageActivity.class, intent).setup().get();

        storage.findViewById(R.id.bg).performClick();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining the warning must save nothing and keep the activity open.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!storage.isFinishing());

        // Confirming the warning must store the second path, set RESULT_OK and finish the
        // activity.
        storage.findViewById(R.id.bg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(sdCard.getPath(), FileUtils.getSaveDir(storage));
        assertEquals(Activity.RESULT_OK, shadowOf(storage).getResultCode());
        assertTrue(storage.isFinishing());
    }

    @Test
    public void wifiOnlySwitchIsStoredAndAnnounced() {
        SettingDownloadActivity settings = Robolectric.buildActivity(SettingDownloadActivity.class).setup().get();
        // Reads through SettingsStore.getInstance each time, so the value compared is the shared
        // store's.
        boolean before = SettingsStore.getInstance(settings).allowMobileDownload;
        EventBus.getDefault().register(this);
        try {
            settings.findViewById(R.id.ba).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(!before, SettingsStore.getInstance(settings).allowMobileDownload);
        // The switch shows the inverse of allowMobileDownload. After the click it is checked
        // exactly when the flag is now false, which equals before.
        assertEquals(before, ((SwitchCompat) settings.findViewById(R.id.i_)).isChecked());
        // One event per click; registration covers only the click itself.
        assertEquals(1, storageEvents);
    }

    /**
     * Asks the adapter to build each row without a recycled view and reads its text. This assumes
     * every row is a TextView, and the cast fails otherwise.
     */
    private static String[] folderNames(ListView list) {
        String[] names = new String[list.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
        }
        return names;
    }
}
