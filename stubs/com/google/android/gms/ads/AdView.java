/* Stand-in for Google Mobile Ads: a small replacement written for this project; no ads are served
 * (every load fails with a no-fill error reported later on the main looper). */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner view, usable from layouts. It stays empty: {@link #loadAd} tells the listener set at that
 * time {@link AdListener#onAdFailedToLoad} on the main looper.
 */
public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Drops the listener, so a pending load tells nobody. */
    public void destroy() {
        adListener = null;
    }

    public void loadAd(AdRequest adRequest) {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(NoFill.error());
                }
            }
        });
    }
}
