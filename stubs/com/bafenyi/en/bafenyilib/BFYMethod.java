/* Stand-in for the app maker's SDK: a small replacement written for this project; it computes
 * nothing of its own and only starts plain Android intents. */
package com.bafenyi.en.bafenyilib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bafenyi.en.bafenyilib.config.BFYConfig;
import com.bafenyi.en.bafenyilib.util.Enum;

/**
 * The SDK's calls: ad permission, update check, store rating, sharing and web pages.
 */
public class BFYMethod {

    /** Placeholder pages for the terms and the privacy policy (only handed to an intent, never fetched). */
    static final String USER_AGREEMENT_URL = "https://example.com/terms";
    static final String PRIVACY_URL = "https://example.com/privacy";

    private BFYMethod() {
    }

    /**
     * Told the result of {@link #getUpdateType}.
     */
    public interface OnUpdateTypeListener {

        void onUpdateType(Enum.ShowUpdateType showUpdateType);
    }

    /** Ads are allowed. */
    public static boolean isShowAd() {
        return true;
    }

    /**
     * The update check: there is never a newer version here, so the listener is told
     * {@link Enum.ShowUpdateType#ShowUpdateTypeNone} right away. The two flags (start-up check,
     * check asked for by the user) do not change that.
     */
    public static void getUpdateType(boolean onStart, boolean byUser, OnUpdateTypeListener listener) {
        listener.onUpdateType(Enum.ShowUpdateType.ShowUpdateTypeNone);
    }

    /** Opens the app's store page. */
    public static void score(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BFYConfig.getMarketUrl())));
    }

    /** Offers the text to other apps through the system chooser. */
    public static void share(Activity activity, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, null));
    }

    /**
     * Opens the page of the given type with ACTION_VIEW: the store page for more apps, a mail for
     * feedback, the placeholder pages for terms and privacy. The toolbar icon and colour are not used.
     */
    public static void openUrl(Activity activity, Enum.UrlType urlType, int backIconRes, int titleColorRes) {
        String url;
        switch (urlType) {
            case UrlTypeMoreApp:
                url = BFYConfig.getMarketUrl();
                break;
            case UrlTypeFeedBack:
                url = "mailto:?subject=" + Uri.encode("Feedback");
                break;
            case UrlTypePrivacy:
                url = PRIVACY_URL;
                break;
            default:
                url = USER_AGREEMENT_URL;
                break;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
