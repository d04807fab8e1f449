/* Stand-in for Facebook Audience Network: a small replacement written for this project; no ads are
 * served (every load fails with a no-fill error reported later on the main looper). */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner view. It stays empty: {@link #loadAd()} tells the listener {@link AdListener#onError} with a
 * no-fill error on the main looper, unless the view is destroyed first.
 */
public class AdView extends FrameLayout implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    private final Runnable reportNoFill = new Runnable() {
        @Override
        public void run() {
            if (adListener != null) {
                adListener.onError(AdView.this, new AdError("No fill"));
            }
        }
    };

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        handler.post(reportNoFill);
    }

    @Override
    public void destroy() {
        handler.removeCallbacks(reportNoFill);
        adListener = null;
    }
}
