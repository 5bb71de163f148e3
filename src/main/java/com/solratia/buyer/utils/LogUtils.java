package com.solratia.buyer.utils;

import android.util.Log;

import com.solratia.buyer.conf.Constants;

/**
 * 日志工具类, under the app's tag
 */
public class LogUtils {

	public static void i(String msg) {
		Log.i(Constants.LOG_TAG, String.valueOf(msg));
	}
}
