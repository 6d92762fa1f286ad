/*
 * ButterKnife binding that takes the activity and its root view, assigns the notice text view, and
 * wires the close and install views to onCloseClick and onInstallClick through debouncing click
 * listeners.
 */
package videodownloader.video.downloader.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import videodownloader.video.downloader.R;

public class UninstallWebViewActivity_ViewBinding implements Unbinder {
  private UninstallWebViewActivity target;

  /**
   * Kept so that unbind can detach the click listeners.
   */
  private View closeView;

  private View installView;

  public UninstallWebViewActivity_ViewBinding(final UninstallWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.uninstallWebViewTV = Utils.findRequiredViewAsType(source, R.id.m_, "field 'uninstallWebViewTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.eu, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.le, "method 'onInstallClick'");
    installView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInstallClick();
      }
    });
  }

  @Override
  public void unbind() {
    UninstallWebViewActivity target = this.target;
    // unbind may run only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uninstallWebViewTV = null;

    closeView.setOnClickListener(null);
    closeView = null;
    installView.setOnClickListener(null);
    installView = null;
  }
}
