// Stand-in for the UnionPay plugin helper (always unpaid: no plugin is installed), written from this app's calls.
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {
    /** startPay's answer when the payment plugin is missing. */
    public static final int PLUGIN_NOT_FOUND = -1;

    /** Whether the UnionPay payment plugin is installed: never. */
    public static boolean checkInstalled(Context context) {
        return false;
    }

    /** Would offer to install the plugin; there is none to install. */
    public static void installUPPayPlugin(Context context) {
    }

    /** Starts no payment: the plugin is missing, so no result ever arrives. */
    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
