/*
 * Base contract for one ad network's loader: load starts a request and reports its outcome through
 * the AdAdapterListener passed in, and destroy releases it. Subclasses add the show calls for
 * their format, and the loaders in this code create subclasses by class name and chain them on
 * failure.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class AdAdapter {
    /**
     * 加载广告
     */
    public abstract void load(Context context, AdItem request, AdAdapterListener adapterListener);

    /**
     * 销毁广告实例
     */
    public abstract void destroy(Context context);

    /**
     * 占位锁对象
     */
    public Object lock = new Object();

    public interface AdAdapterListener {
        /**
         * 广告加载完成
         */
        void onAdLoadedView(Context context, View view, AdIdentity data);

        /**
         * 广告加载失败
         */
        void onAdFailedToLoad(Context context, AdError error);

        /**
         * 广告展示
         */
        void onAdDisplayed(Context context, AdIdentity data);

        /**
         * 广告关闭
         */
        void onAdClosed(Context context, AdIdentity data);

        /**
         * 广告打开
         */
        void onAdOpened(Context context, AdIdentity data);
    }
}
