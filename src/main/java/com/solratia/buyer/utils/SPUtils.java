/*
 * Wraps one private SharedPreferences file with typed getters and setters for strings, booleans,
 * ints and longs, each opening the file through the passed Context. Every setter commits at once,
 * so a value set is visible to the next get in any part of the app.
 */
package com.solratia.buyer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access for the whole app (buyer and seller screens share one file, "config").
 * Getters without a default answer "" for strings, false for booleans and -1 for numbers, the
 * values SPService writes when a user logs out.
 */
public class SPUtils {
	private static final String SP_NAME = "config";

	/**
	 * getSharedPreferences hands back the same cached instance for a name within the process, so
	 * calling it on every access does not reread the file.
	 */
	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return getString(context, key, "");
	}

	public static String getString(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void setString(Context context, String key, String value) {
		// commit writes to disk before returning, blocking the calling thread; its success result
		// is dropped.
		getSp(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getSp(context).getBoolean(key, defValue);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key) {
		return getInt(context, key, -1);
	}

	public static int getInt(Context context, String key, int defValue) {
		// A key stored with another type makes the platform getter throw ClassCastException
		// instead of returning the default.
		return getSp(context).getInt(key, defValue);
	}

	public static void setInt(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).commit();
	}

	/**
	 * The boxed Long comes from autoboxing a primitive, so it is never null.
	 */
	public static Long getLong(Context context, String key) {
		return getLong(context, key, -1L);
	}

	public static Long getLong(Context context, String key, long defValue) {
		return getSp(context).getLong(key, defValue);
	}

	public static void setLong(Context context, String key, long value) {
		getSp(context).edit().putLong(key, value).commit();
	}
}
