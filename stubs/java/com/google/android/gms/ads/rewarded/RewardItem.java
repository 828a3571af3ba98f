// Stand-in for the Google Mobile Ads SDK (not served here): the reward handed to the reward listener.
package com.google.android.gms.ads.rewarded;

/**
 * Empty here, with no type or amount as the SDK's reward item has.
 */
public interface RewardItem {
}
