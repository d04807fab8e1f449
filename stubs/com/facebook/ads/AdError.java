/* Stand-in for Facebook Audience Network: a small replacement written for this project; no ads are
 * served (every load fails with a no-fill error reported later on the main looper). */
package com.facebook.ads;

/**
 * The error a failed ad reports.
 */
public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
