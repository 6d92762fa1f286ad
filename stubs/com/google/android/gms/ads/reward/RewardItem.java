// Stand-in for com.google.android.gms.ads.reward.RewardItem (play-services-ads).
package com.google.android.gms.ads.reward;

/**
 * Empty here; the SDK's RewardItem has getType and getAmount.
 */
public interface RewardItem {
}
