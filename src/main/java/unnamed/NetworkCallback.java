/*
 * Subclasses register it for connectivity broadcasts and receive a single boolean. onReceive asks
 * ConnectivityManager for the active network and reports true only when one exists and is
 * connected.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * A receiver for connectivity changes that reports whether a connection is up.
 */
public abstract class NetworkCallback extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as no connection.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        onNetworkChanged(info != null && info.isConnected());
    }

    public abstract void onNetworkChanged(boolean hasConnection);
}
