package com.solratia.buyer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog without a title that shows the given view (see DialogUtils.createCustomViewDialog).
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, View view) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
	}
}
