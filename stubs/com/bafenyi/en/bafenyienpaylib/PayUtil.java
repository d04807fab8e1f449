/* Stand-in for the app maker's SDK: a small replacement written for this project; it computes
 * nothing of its own and only starts plain Android intents. */
package com.bafenyi.en.bafenyienpaylib;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;

import java.util.Collections;
import java.util.List;

/**
 * In-app purchases. There is no store here: nothing can be bought and the product list is empty.
 */
public class PayUtil {

    private PayUtil() {
    }

    /**
     * Answers unpaid: the listener is never told onSuccess; the user sees that billing is unavailable.
     */
    public static void pay(Activity activity, String productId, PayListener.GetPayResult result) {
        Toast.makeText(activity, "Billing unavailable", Toast.LENGTH_SHORT).show();
    }

    /** The store's product details: none. */
    public static List<SkuDetails> getSkuDetailsList() {
        return Collections.emptyList();
    }
}
