/*
 * Shows short toasts so only the latest message stays on screen, through one shared static Toast
 * that is cancelled and recreated on each call. Calls from other threads are posted to the
 * main-thread handler, so the Toast is always created and shown there.
 */
package com.solratia.seller.utils;

import android.content.Context;
import android.widget.Toast;

public class ShowToast {

    private static Toast toast = null;

    public static void show(final Context context, final String content) {
        // The current thread is identified by its name "main"; any other name takes the posting
        // branch.
        if (Thread.currentThread().getName().equals("main")) {
            if (toast == null) {
                toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            } else {
                // Cancelling the previous toast first makes a new message replace the old one at
                // once and not wait in line behind it.
                toast.cancel();
                toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            }
            toast.show();
        } else {
            UIUtils.getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (toast == null) {
                        toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
                    } else {
                        toast.cancel();
                        toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
            });
        }
    }

    /**
     * Cancels any visible toast and drops the reference, so the next show starts fresh.
     */
    public static void cancle() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
