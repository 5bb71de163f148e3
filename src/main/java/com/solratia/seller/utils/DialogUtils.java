/*
 * Keeps one lazily built progress dialog per instance: showDialog creates it on first call and
 * shows it only if hidden, dismissDialog hides it only if shown, so repeated calls in either order
 * do nothing extra.
 */
package com.solratia.seller.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The store owner's screens' waiting dialog, shown while a request runs.
 */
public class DialogUtils {

    private Context context;
    private ProgressDialog dialog;

    public DialogUtils(Context context) {
        this.context = context;
    }

    public void showDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
