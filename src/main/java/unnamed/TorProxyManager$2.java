package unnamed;

import android.content.DialogInterface;

public final class TorProxyManager$2 implements DialogInterface.OnClickListener {
  final TorProxyManager manager;

  public TorProxyManager$2(TorProxyManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    manager.settings.setProxyMode(which);
  }
}
