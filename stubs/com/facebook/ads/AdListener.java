/* Stand-in for Facebook Audience Network: a small replacement written for this project; no ads are
 * served (every load fails with a no-fill error reported later on the main looper). */
package com.facebook.ads;

/**
 * Events of an {@link Ad}.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
