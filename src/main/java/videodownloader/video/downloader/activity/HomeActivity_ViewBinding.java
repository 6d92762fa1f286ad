/*
 * Binds the views of the home screen layout to fields on HomeActivity and clears them again later.
 * The constructor finds each view by resource id under the given root and assigns it to the
 * matching field, failing if a view is missing or has the wrong class. unbind nulls the same
 * fields and the stored target. The binding holds the activity until unbind runs, and unbind may
 * be called only once per binding.
 */
package videodownloader.video.downloader.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.anthonycr.progress.AnimatedProgressBar;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.view.FixedDrawerLayout;

/**
 * Implements Unbinder so the caller can release all the fields bound in the constructor with a
 * single unbind call.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are bound; set in the constructor and nulled by unbind, which uses
     * that null to detect a second call.
     */
    private HomeActivity target;

    /**
     * Must run after the layout holding these ids exists under view, since every lookup is
     * required and throws if its id is not found there.
     */
    public HomeActivity_ViewBinding(HomeActivity homeActivity, View view) {
        this.target = homeActivity;
        // The quoted field name is used only in the error message when the lookup fails or the
        // view has another type.
        homeActivity.mDrawerLayout = Utils.findRequiredViewAsType(view, R.id.d1, "field 'mDrawerLayout'", FixedDrawerLayout.class);
        homeActivity.mBrowserFrame = Utils.findRequiredViewAsType(view, R.id.cc, "field 'mBrowserFrame'", FrameLayout.class);
        homeActivity.mDrawerRight = Utils.findRequiredViewAsType(view, R.id.hv, "field 'mDrawerRight'", ViewGroup.class);
        homeActivity.mUiLayout = Utils.findRequiredViewAsType(view, R.id.md, "field 'mUiLayout'", ViewGroup.class);
        homeActivity.mToolbarLayout = Utils.findRequiredViewAsType(view, R.id.kg, "field 'mToolbarLayout'", ViewGroup.class);
        homeActivity.mProgressBar = Utils.findRequiredViewAsType(view, R.id.hk, "field 'mProgressBar'", AnimatedProgressBar.class);
        homeActivity.iv_back = Utils.findRequiredViewAsType(view, R.id.es, "field 'iv_back'", ImageView.class);
        homeActivity.iv_forward = Utils.findRequiredViewAsType(view, R.id.f8, "field 'iv_forward'", ImageView.class);
        homeActivity.rl_tabs = Utils.findRequiredViewAsType(view, R.id.i2, "field 'rl_tabs'", ViewGroup.class);
        homeActivity.iv_tab_count = Utils.findRequiredViewAsType(view, R.id.fs, "field 'iv_tab_count'", ImageView.class);
        homeActivity.rl_download = Utils.findRequiredViewAsType(view, R.id.hz, "field 'rl_download'", ViewGroup.class);
        homeActivity.fl_downloading = Utils.findRequiredViewAsType(view, R.id.dk, "field 'fl_downloading'", ViewGroup.class);
        // Plain findRequiredView returns a View without a cast, so this field accepts any view
        // type under that id.
        homeActivity.view_downloaded = Utils.findRequiredView(view, R.id.mw, "field 'view_downloaded'");
        homeActivity.iv_setting = Utils.findRequiredViewAsType(view, R.id.fm, "field 'iv_setting'", ImageView.class);
        homeActivity.mToolbar = Utils.findRequiredViewAsType(view, R.id.ke, "field 'mToolbar'", Toolbar.class);
        homeActivity.downloadIcon = Utils.findRequiredViewAsType(view, R.id.f3, "field 'downloadIcon'", ImageView.class);
        homeActivity.translucentBackground = Utils.findRequiredView(view, R.id.n1, "field 'translucentBackground'");
    }

    @Override
    public void unbind() {
        // Reads the target into a local first so its fields can still be cleared after this.target
        // is nulled.
        HomeActivity homeActivity = this.target;
        if (homeActivity == null) {
            // A second unbind finds target null and throws rather than silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clears every field set in the constructor so the activity's views can be collected; any
        // field added to the constructor needs a matching line here.
        homeActivity.mDrawerLayout = null;
        homeActivity.mBrowserFrame = null;
        homeActivity.mDrawerRight = null;
        homeActivity.mUiLayout = null;
        homeActivity.mToolbarLayout = null;
        homeActivity.mProgressBar = null;
        homeActivity.iv_back = null;
        homeActivity.iv_forward = null;
        homeActivity.rl_tabs = null;
        homeActivity.iv_tab_count = null;
        homeActivity.rl_download = null;
        homeActivity.fl_downloading = null;
        homeActivity.view_downloaded = null;
        homeActivity.iv_setting = null;
        homeActivity.mToolbar = null;
        homeActivity.downloadIcon = null;
        homeActivity.translucentBackground = null;
    }
}
