/*
 * Pairs an ad unit id with a Bundle of extras that callers such as AdLoadBuilder fill with layout
 * ids right after construction.
 */
package unnamed;

import android.os.Bundle;

/**
 * 广告配置
 */
public final class AdUnitConfig {
    /**
     * 广告位ID
     */
    public String adUnitId = "";

    /**
     * 其他信息
     */
    public Bundle extras = null;

    /**
     * flag is ignored. Every instance starts with a non-null, empty Bundle.
     */
    private AdUnitConfig(String adUnitId, byte flag) {
        this.adUnitId = adUnitId;
        this.extras = new Bundle();
    }

    public AdUnitConfig(String adUnitId) {
        this(adUnitId, (byte) 0);
    }
}
