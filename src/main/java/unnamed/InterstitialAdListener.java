/*
 * Interstitial callbacks for loaded, opened and closed, on top of AdListener's display and failure
 * callbacks.
 */
package unnamed;

import android.content.Context;

public interface InterstitialAdListener extends AdListener {
    /**
     * 加载完成
     */
    void onAdLoaded(Context context, AdIdentity data);

    /**
     * 广告关闭
     */
    void onAdClosed(Context context, AdIdentity data);

    /**
     * 广告打开了
     */
    void onAdOpened(Context context, AdIdentity data);
}
