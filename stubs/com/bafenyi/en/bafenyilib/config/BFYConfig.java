/* Stand-in for the app maker's SDK: a small replacement written for this project; it computes
 * nothing of its own and only starts plain Android intents. */
package com.bafenyi.en.bafenyilib.config;

import com.blankj.utilcode.util.Utils;

/**
 * The SDK's settings for this app.
 */
public class BFYConfig {

    private BFYConfig() {
    }

    /**
     * The app's store page: {@code market://details?id=<package>}.
     */
    public static String getMarketUrl() {
        return "market://details?id=" + Utils.getApp().getPackageName();
    }
}
