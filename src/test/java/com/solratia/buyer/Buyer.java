package com.solratia.buyer;

import android.widget.TextView;

import com.solratia.buyer.activity.WelComeActivity;
import com.solratia.buyer.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

/** The default buyer (13800138000, userId 10086) as the order tests use him. */
public class Buyer {

	/** A returning user: the welcome screen logs in with what the last login saved. */
	public static void login(AppDriver app) {
		SPUtils.setString(RuntimeEnvironment.getApplication(), "username", "13800138000");
		SPUtils.setString(RuntimeEnvironment.getApplication(), "password", "123456");
		app.launch(WelComeActivity.class);
	}

	public static String text(AppDriver app, String id) {
		return ((TextView) app.view(id)).getText().toString();
	}
}
