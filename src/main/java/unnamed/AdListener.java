package unnamed;

import android.content.Context;

/**
 * 广告回调接口
 * onAdFailed
 * onAdDisplayed
 */
public interface AdListener {
    /**
     * 广告展示
     */
    void onAdDisplayed(Context context, AdIdentity data);

    /**
     * 广告加载失败
     */
    void onAdFailed(Context context, AdError error, AdIdentity data);
}
