/* Stand-in for Google Mobile Ads: a small replacement written for this project; no ads are served
 * (every load fails with a no-fill error reported later on the main looper). */
package com.google.android.gms.ads.rewarded;

/**
 * The reward a rewarded ad grants; it carries nothing here.
 */
public interface RewardItem {
}
