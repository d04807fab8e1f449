package com.melnelin.qcf.mjhz.widget;

import android.app.Activity;

/**
 * Factory for the app's small dialogs.
 */
public class DialogHelper {

    private DialogHelper() {
    }

    /**
     * A new, not yet shown WaitDialog with the given message.
     */
    public static WaitDialog getWaitDialog(Activity activity, String message) {
        return new WaitDialog(activity, message);
    }
}
