// Stand-in for the ad SDK's reward given for a watched video.
package com.google.android.gms.ads.reward;

/**
 * This interface is empty; the SDK's RewardItem has getType() and getAmount().
 */
public interface RewardItem {
}
