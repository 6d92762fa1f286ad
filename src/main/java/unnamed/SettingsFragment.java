/*
 * A preference screen whose presenter field is filled by the application's injection component in
 * onCreate, after super.onCreate.
 */
package unnamed;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import videodownloader.video.downloader.app.VDApplication;

public final class SettingsFragment extends PreferenceFragment {
    AppSettings presenter;

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        VDApplication.getAppComponent().injectSettingsFragment(this);
    }
}
