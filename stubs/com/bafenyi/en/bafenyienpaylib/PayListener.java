/* Stand-in for the app maker's SDK: a small replacement written for this project; it computes
 * nothing of its own and only starts plain Android intents. */
package com.bafenyi.en.bafenyienpaylib;

/**
 * Listeners of {@link PayUtil}.
 */
public class PayListener {

    private PayListener() {
    }

    /**
     * Told when a purchase succeeded.
     */
    public interface GetPayResult {

        void onSuccess();
    }
}
