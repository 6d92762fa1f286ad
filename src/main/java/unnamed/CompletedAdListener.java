/*
 * Adds an inline-view load callback to AdListener's display and failure callbacks.
 */
package unnamed;

import android.view.View;

public interface CompletedAdListener extends AdListener {
    /**
     * banner广告加载完成回调
     */
    void onAdLoadedView(View data, AdIdentity info);
}
