package videodownloader.video.downloader.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import unnamed.OpenBrowserEvent;
import unnamed.SettingsStore;
import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.setting.SettingActivity;
import videodownloader.video.downloader.activity.setting.SettingBrowserActivity;
import videodownloader.video.downloader.activity.setting.SettingDownloadActivity;
import videodownloader.video.downloader.activity.setting.SettingGeneralActivity;
import videodownloader.video.downloader.activity.setting.SettingHelpActivity;

/** J14: the settings hub and the general settings (language, sync to gallery). */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {
    private int openBrowserEvents;

    @Subscribe
    public void onOpenBrowser(OpenBrowserEvent event) {
        openBrowserEvents++;
    }

    @Test
    public void eachRowOpensItsScreenAndTheFooterShowsTheVersion() throws Exception {
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String versionName = hub.getPackageManager().getPackageInfo(hub.getPackageName(), 0).versionName;
        assertEquals(versionName, ((TextView) hub.findViewById(R.id.m3)).getText().toString());

        int[] rows = {R.id.bn, R.id.bh, R.id.bo, R.id.bp};
        Class<?>[] screens = {SettingDownloadActivity.class, SettingBrowserActivity.class,
                SettingGeneralActivity.class, SettingHelpActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pickedLanguageIsAppliedSavedAndReopensTheBrowser() {
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).priority = -1;
        SettingGeneralActivity general = Robolectric.buildActivity(SettingGeneralActivity.class).setup().get();
        assertEquals(general.getString(R.string.fm), ((TextView) general.findViewById(R.id.lg)).getText().toString());
        EventBus.getDefault().register(this);
        try {
            general.findViewById(R.id.bd).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // 12 is "Portugues(Brasil)"
            dialog.getListView().performItemClick(null, 12, 12);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(12, SettingsStore.getInstance(general).priority);
        assertEquals(new Locale("pt", "BR"), general.getResources().getConfiguration().locale);
        assertTrue(general.isFinishing());
        assertEquals(1, openBrowserEvents);
    }

    @Test
    public void syncToGalleryRowFlipsTheStoredFlag() {
        SettingGeneralActivity general = Robolectric.buildActivity(SettingGeneralActivity.class).setup().get();
        boolean before = SettingsStore.getInstance(general).syncToGallery;
        general.findViewById(R.id.bt).performClick();
        assertEquals(!before, SettingsStore.getInstance(general).syncToGallery);
        assertEquals(!before, ((SwitchCompat) general.findViewById(R.id.ib)).isChecked());
        assertEquals(general.getString(before ? R.string.ex : R.string.ez),
                ((TextView) general.findViewById(R.id.m6)).getText().toString());
        assertFalse(general.isFinishing());
    }
}
