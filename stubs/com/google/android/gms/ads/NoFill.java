/* Stand-in for Google Mobile Ads: a small replacement written for this project; no ads are served
 * (every load fails with a no-fill error reported later on the main looper). */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the stand-in only: reports the no-fill result of a load on the main looper, after the load
 * call has returned.
 */
public final class NoFill {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    /** The error every load reports. */
    public static LoadAdError error() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }

    /** Posts {@link AdLoadCallback#onAdFailedToLoad} with the no-fill error. */
    public static void report(final AdLoadCallback<?> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(error());
            }
        });
    }

    /** Posts {@link FullScreenContentCallback#onAdFailedToShowFullScreenContent}: there is no ad to show. */
    public static void reportNotShown(final FullScreenContentCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(0, "No ad to show."));
                }
            }
        });
    }

    /** Runs the task on the main looper later. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
