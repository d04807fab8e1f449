package com.melnelin.qcf.mjhz.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melnelin.qcf.mjhz.App;

/**
 * Screen density and network helpers.
 */
public class OSUtil {

    /**
     * Converts dp to pixels with the display density.
     */
    public static float dpToPixel(float dp) {
        return dp * App.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Whether a network connection is up.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
