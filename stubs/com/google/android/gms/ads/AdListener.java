/* Stand-in for Google Mobile Ads: a small replacement written for this project; no ads are served
 * (every load fails with a no-fill error reported later on the main looper). */
package com.google.android.gms.ads;

/**
 * Events of a banner ({@link AdView}).
 */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
