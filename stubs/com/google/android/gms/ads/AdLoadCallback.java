/* Stand-in for Google Mobile Ads: a small replacement written for this project; no ads are served
 * (every load fails with a no-fill error reported later on the main looper). */
package com.google.android.gms.ads;

/**
 * Callback of a full-screen ad load: {@link #onAdLoaded} with the ad, or {@link #onAdFailedToLoad}.
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
