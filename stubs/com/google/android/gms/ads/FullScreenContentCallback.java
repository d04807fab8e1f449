/* Stand-in for Google Mobile Ads: a small replacement written for this project; no ads are served
 * (every load fails with a no-fill error reported later on the main looper). */
package com.google.android.gms.ads;

/**
 * Events of a full-screen ad while it is shown.
 */
public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
