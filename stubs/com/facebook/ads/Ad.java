/* Stand-in for Facebook Audience Network: a small replacement written for this project; no ads are
 * served (every load fails with a no-fill error reported later on the main looper). */
package com.facebook.ads;

/**
 * An ad unit that can be loaded and destroyed.
 */
public interface Ad {

    void loadAd();

    void destroy();
}
