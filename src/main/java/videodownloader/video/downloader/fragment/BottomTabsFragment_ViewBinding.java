/*
 * Connects BottomTabsFragment's four view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind.
 */
package videodownloader.video.downloader.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import videodownloader.video.downloader.R;

public class BottomTabsFragment_ViewBinding implements Unbinder {
  private BottomTabsFragment target;

  public BottomTabsFragment_ViewBinding(BottomTabsFragment target, View source) {
    this.target = target;

    // findRequiredView fails if the id is missing, using the quoted field name in its message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ju, "field 'mRecyclerView'", RecyclerView.class);
    target.mAddTabView = Utils.findRequiredView(source, R.id.mq, "field 'mAddTabView'");
    target.mDeleteAllView = Utils.findRequiredView(source, R.id.mt, "field 'mDeleteAllView'");
    target.mOutsideView = Utils.findRequiredView(source, R.id.d1, "field 'mOutsideView'");
  }

  @Override
  public void unbind() {
    BottomTabsFragment target = this.target;
    // The target is cleared on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAddTabView = null;
    target.mDeleteAllView = null;
    target.mOutsideView = null;
  }
}
