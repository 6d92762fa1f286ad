/*
 * ButterKnife binding for DownloadVideosActivity: it connects the activity's annotated fields and
 * click handlers to views under a root view. The constructor fills every field and attaches two
 * debounced click listeners that call progressLayoutClick and finishLayoutClick. unbind nulls
 * those fields and detaches both listeners, and it may run only once.
 */
package videodownloader.video.downloader.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.view.FunnyImageView;
import videodownloader.video.downloader.view.MyViewPager;

public class DownloadVideosActivity_ViewBinding implements Unbinder {
    private DownloadVideosActivity target;

    private View finishLayoutView;

    private View progressLayoutView;

    public DownloadVideosActivity_ViewBinding(final DownloadVideosActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the quoted field, if the id is missing or the view has
        // another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.ke, "field 'toolbar'", Toolbar.class);
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.ln, "field 'tv_progress'", TextView.class);
        target.view_progress = Utils.findRequiredView(source, R.id.mz, "field 'view_progress'");
        target.tv_finish = Utils.findRequiredViewAsType(source, R.id.l8, "field 'tv_finish'", TextView.class);
        target.view_finish = Utils.findRequiredView(source, R.id.mx, "field 'view_finish'");
        target.myViewPager = Utils.findRequiredViewAsType(source, R.id.n4, "field 'myViewPager'", MyViewPager.class);
        target.funnyImageView = Utils.findRequiredViewAsType(source, R.id.f_, "field 'funnyImageView'", FunnyImageView.class);
        // The clicked views are kept only so unbind can remove their listeners.
        // DebouncingOnClickListener filters out rapid repeat clicks.
        view = Utils.findRequiredView(source, R.id.ml, "method 'progressLayoutClick'");
        progressLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.progressLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.mk, "method 'finishLayoutClick'");
        finishLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.finishLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        DownloadVideosActivity target = this.target;
        // A second call fails because target is already null. The local copy lets the fields be
        // cleared after the reference is dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tv_progress = null;
        target.view_progress = null;
        target.tv_finish = null;
        target.view_finish = null;
        target.myViewPager = null;
        target.funnyImageView = null;

        progressLayoutView.setOnClickListener(null);
        progressLayoutView = null;
        finishLayoutView.setOnClickListener(null);
        finishLayoutView = null;
    }
}
