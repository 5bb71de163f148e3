// Stand-in for the Alipay SDK's PayTask (always unpaid: answers "cancelled by user"), written from this app's calls.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The result text of a payment the user cancelled (resultStatus 6001). */
    static final String CANCELLED = "resultStatus={6001};memo={user cancelled};result={}";

    public PayTask(Activity activity) {
    }

    /** Runs the payment; the stand-in answers at once that the user cancelled it. */
    public String pay(String orderInfo, boolean showLoading) {
        return CANCELLED;
    }
}
