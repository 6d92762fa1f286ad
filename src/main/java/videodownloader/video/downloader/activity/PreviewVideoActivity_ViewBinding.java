/*
 * Connects the layout to PreviewVideoActivity. The constructor looks up the four annotated views
 * by id and assigns them to the activity's fields, then attaches debounced click listeners on
 * three more ids that call the activity's click methods. unbind reverses this once; a second call
 * throws because target is already null.
 */
package videodownloader.video.downloader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import videodownloader.video.downloader.R;

public class PreviewVideoActivity_ViewBinding implements Unbinder {
  private PreviewVideoActivity target;

  private View volumeLayoutView;

  private View videoLayoutView;

  private View fullScreenLayoutView;

  public PreviewVideoActivity_ViewBinding(final PreviewVideoActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or has the wrong type, and the quoted field
    // or method name is used in the message.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.mo, "field 'videoView'", VideoView.class);
    target.actionLayout = Utils.findRequiredViewAsType(source, R.id.g5, "field 'actionLayout'", LinearLayout.class);
    target.volume = Utils.findRequiredViewAsType(source, R.id.fu, "field 'volume'", ImageView.class);
    target.fullscreen = Utils.findRequiredViewAsType(source, R.id.f9, "field 'fullscreen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.i3, "method 'onVolumeLayoutClick'");
    volumeLayoutView = view;
    // The debouncing listener drops a second click that comes before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVolumeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mm, "method 'onVideoLayoutClick'");
    videoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.i0, "method 'onFullScreenLayoutClick'");
    fullScreenLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFullScreenLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    PreviewVideoActivity target = this.target;
    // The null target is what marks the bindings as cleared, which guards against a repeated
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.actionLayout = null;
    target.volume = null;
    target.fullscreen = null;

    // The listeners are removed so the views stop calling into the released activity.
    volumeLayoutView.setOnClickListener(null);
    volumeLayoutView = null;
    videoLayoutView.setOnClickListener(null);
    videoLayoutView = null;
    fullScreenLayoutView.setOnClickListener(null);
    fullScreenLayoutView = null;
  }
}
