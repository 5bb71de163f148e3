/*
 * Gathers app and device facts through the application context from UIUtils: the version name, an
 * MD5 of the installed package file, model, brand, wifi MAC and OS release, most falling back to
 * "" when a lookup fails. getSecretKey builds a 16-character key from a MAC string, padding it
 * with random letters and digits from RandomGenerator. saveTokenToDevice stores a token in the
 * shared "config" preferences through SPUtils.
 */
package com.solratia.buyer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 获取设备的各种相关信息 (what device_init.do registers)
 */
public class DeviceInfoUtils {
	/**
	 * Exact key length in characters; getSecretKey either cuts to it or pads up to it.
	 */
	private static final int SECRET_KEY_LENGTH = 16;

	private DeviceInfoUtils() {
	}

	/**
	 * 获取app版本号 (versionName), "" if unknown
	 */
	public static String getAPKVersion() {
		Context context = UIUtils.getContext();
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			// versionName is null when the manifest sets none, so it is turned into "" as well.
			return packageInfo.versionName == null ? "" : packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取apk的md5值 (of the installed package file), "" if it cannot be read
	 */
	public static String getAPKMD5() {
		InputStream is = null;
		try {
			is = new FileInputStream(UIUtils.getContext().getPackageCodePath());
			String md5 = MD5Utils.encode(is);
			return md5 == null ? "" : md5;
		} catch (IOException e) {
			// A missing or unreadable package file (FileNotFoundException is an IOException) gives
			// "" instead of an error.
			return "";
		} finally {
			// Closing happens even when encode throws; a close failure is only logged, so a
			// computed md5 is still returned.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取手机型号
	 */
	public static String getDeviceInfo() {
		return Build.MODEL;
	}

	/**
	 * 获取手机品牌
	 */
	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	/**
	 * 获取mac地址 (wifi), "" if unknown
	 */
	public static String getDeviceMac() {
		WifiManager wifiManager = (WifiManager) UIUtils.getContext()
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			return "";
		}
		// Either a null connection info or a null address gives "".
		WifiInfo info = wifiManager.getConnectionInfo();
		if (info == null || info.getMacAddress() == null) {
			return "";
		}
		return info.getMacAddress();
	}

	/**
	 * 获取系统版本号
	 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取本客户端的AES密钥: the mac's letters and digits, at most 16, filled up to 16 characters
	 * with random letters and digits.
	 */
	public static String getSecretKey(String mac) {
		// Example: a MAC of six hex pairs joined by colons loses its five colons, leaving 12
		// characters, so 4 random ones are appended; a null mac gives 16 random characters.
		String key = mac == null ? "" : mac.replaceAll("[^0-9A-Za-z]", "");
		if (key.length() > SECRET_KEY_LENGTH) {
			return key.substring(0, SECRET_KEY_LENGTH);
		}
		return key + RandomGenerator.getRandomStringByLength(SECRET_KEY_LENGTH - key.length());
	}

	/**
	 * 将服务器返回的token存到sp文件中 (key "token")
	 */
	public static void saveTokenToDevice(String token) {
		SPUtils.setString(UIUtils.getContext(), "token", token);
	}
}
