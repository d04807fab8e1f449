/* Stand-in for the app maker's SDK: a small replacement written for this project; it computes
 * nothing of its own and only starts plain Android intents. */
package com.bafenyi.en.bafenyilib.util;

/**
 * The SDK's enumerations.
 */
public class Enum {

    private Enum() {
    }

    /** Result of the update check. */
    public enum ShowUpdateType {
        ShowUpdateTypeNone,
        ShowUpdateTypeUpdate,
        ShowUpdateTypeForceUpdate
    }

    /** Pages {@link com.bafenyi.en.bafenyilib.BFYMethod#openUrl} opens. */
    public enum UrlType {
        UrlTypeUserAgreement,
        UrlTypePrivacy,
        UrlTypeFeedBack,
        UrlTypeMoreApp
    }
}
