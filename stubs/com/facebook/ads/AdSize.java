/* Stand-in for Facebook Audience Network: a small replacement written for this project; no ads are
 * served (every load fails with a no-fill error reported later on the main looper). */
package com.facebook.ads;

/**
 * Banner sizes; the size is not used by the stand-in banner.
 */
public final class AdSize {

    /** Full width, 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
