package videodownloader.video.downloader.activity;

import android.view.View;

import unnamed.BaseFragment2;
import unnamed.ContentAnalytics;
import unnamed.RefreshDownloadsEvent;
import org.greenrobot.eventbus.EventBus;

final class CloseAdSheetClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final BaseFragment2 fragment;

    CloseAdSheetClickListener(HomeActivity activity, BaseFragment2 fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the other close buttons, this passes false to dismiss before posting the
        // refresh event.
        fragment.dismiss(false);
        EventBus.getDefault().post(new RefreshDownloadsEvent());
        ContentAnalytics.logContentSelect(activity, "DownloadDraw", "Parsing Click Close Dialog");
    }
}
