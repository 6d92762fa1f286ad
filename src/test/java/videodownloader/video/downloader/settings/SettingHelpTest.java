/*
 * Checks SettingHelpActivity's three rows and the intro screen under Robolectric. Each click is
 * followed by getNextStartedActivity, which returns the launched Intents in order, so the checks
 * must follow the clicks in the same order. The feedback mail is checked for one recipient, the
 * subject, the device model and app version in the text, and an attachment list. The policy Intent
 * is then used to build PolicyActivity, and the texts it shows are searched for its extras. The
 * intro test walks a four-page ViewPager with the next button.
 */
package videodownloader.video.downloader.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.v4.math.policy.PolicyActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.StartApp;
import videodownloader.video.downloader.activity.DescriptionActivity;
import videodownloader.video.downloader.activity.setting.SettingHelpActivity;

/** J17: help opens the intro pages, a feedback mail with device details and the policy page. */
@RunWith(RobolectricTestRunner.class)
public class SettingHelpTest {

    @Test
    public void helpEntriesOpenIntroMailAndPolicy() throws Exception {
        SettingHelpActivity help = Robolectric.buildActivity(SettingHelpActivity.class).setup().get();

        help.findViewById(R.id.bc).performClick();
        assertEquals(DescriptionActivity.class.getName(),
                shadowOf(help).getNextStartedActivity().getComponent().getClassName());

        help.findViewById(R.id.bb).performClick();
        Intent mail = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        assertEquals(help.getString(R.string.df), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text must contain "< " followed by the model and ", ", and end with ",
        // versionName(versionCode)>". For version 1.0 with code 1, that ending is ", 1.0(1)>".
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("< " + Build.MODEL + ", "));
        PackageInfo app = help.getPackageManager().getPackageInfo(help.getPackageName(), 0);
        assertNotNull(app.versionName);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(", " + app.versionName + "(" + app.versionCode + ")>"));
        assertTrue(mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM) != null);

        help.findViewById(R.id.bf).performClick();
        Intent policy = shadowOf(help).getNextStartedActivity();
        assertEquals("android.support.v4.math.policy.PolicyActivity", policy.getComponent().getClassName());
        // The title extra is R.string.g7 upper-cased.
        assertEquals(help.getString(R.string.g7).toUpperCase(), policy.getStringExtra("title"));
        PolicyActivity page = Robolectric.buildActivity(PolicyActivity.class, policy).setup().get();
        // StartApp.texts collects the strings under the decor view, and both the title and email
        // extras must be among them.
        List<String> shown = StartApp.texts(page.getWindow().getDecorView());
        assertTrue(shown.contains(policy.getStringExtra("title")) && shown.contains(policy.getStringExtra("email")));
    }

    @Test
    public void introHasFourPagesAndTheLastOneIsDone() {
        DescriptionActivity intro = Robolectric.buildActivity(DescriptionActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.n3);
        View next = intro.findViewById(R.id.dn);
        // Four pages means indexes 0 to 3.
        assertEquals(4, pager.getAdapter().getCount());
        // Three clicks move the pager from page 0 to pages 1, 2 and 3, the last one.
        for (int page = 1; page <= 3; page++) {
            next.performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        // On the last page one view is visible, another is gone, and the activity is still open;
        // the fourth click then finishes it.
        assertEquals(View.VISIBLE, intro.findViewById(R.id.et).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.fj).getVisibility());
        assertFalse(intro.isFinishing());
        next.performClick();
        assertTrue(intro.isFinishing());
    }
}
