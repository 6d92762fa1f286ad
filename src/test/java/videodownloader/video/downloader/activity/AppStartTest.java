package videodownloader.video.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.StartApp;
import videodownloader.video.downloader.app.VDApplication;

/** J1: the app starts from its manifest and shows the browser home with one tab. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsTheBrowserHomeWithOneTab() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VDApplication);
        assertNotNull(VDApplication.getAppComponent());

        Activity activity = StartApp.launch(null);
        assertSame(BrowserActivity.class, activity.getClass());
        assertFalse(activity.isFinishing());

        HomeActivity home = (HomeActivity) activity;
        assertEquals(1, home.tabManager.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ke).getVisibility());
        assertSame(home.searchView, activity.findViewById(R.id.ii));
        assertNotNull(home.downloadIcon);
        assertTrue(StartApp.texts(activity.getWindow().getDecorView()).contains("[Search or type a URL]"));
    }
}
