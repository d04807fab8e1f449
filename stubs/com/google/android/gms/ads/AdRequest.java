/* Stand-in for Google Mobile Ads: a small replacement written for this project; no ads are served
 * (every load fails with a no-fill error reported later on the main looper). */
package com.google.android.gms.ads;

/**
 * An ad request; it carries nothing here.
 */
public class AdRequest {

    /** Error code of a request that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Builds an {@link AdRequest}.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
