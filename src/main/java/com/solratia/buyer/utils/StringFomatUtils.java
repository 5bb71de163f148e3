/*
 * Formats dates and millisecond timestamps into fixed patterns, masks phone numbers, builds
 * SpannableStrings from string resources with an optional coloured part, and strips image tags
 * from text. Each date formatter builds a new SimpleDateFormat per call, using the locale captured
 * once when the class loads. The Long overloads return "" for null and delegate to the Date
 * versions.
 */
package com.solratia.buyer.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串格式化工具
 */
public class StringFomatUtils {
	/**
	 * Lazy and single-line: it matches from each "<img" to the nearest "/>" on the same line, so
	 * text between two tags stays.
	 */
	private final static String imgRegex = "<img.*?/>";
	/**
	 * Read once when the class loads, so a later change of the default locale does not reach these
	 * formatters.
	 */
	private static Locale locale = Locale.getDefault();

	/**
	 * 格式化时间成YYYY-MM-DD模式
	 * 
	 * @param date
	 */
	public static String formatYMD(Date date) {
		// A new instance per call keeps SimpleDateFormat, which is not thread-safe, from being
		// shared between threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
		return sdf.format(date);
	}

	/**
	 * 格式化时间成 MM-dd HH:mm模式
	 * 
	 * @param date
	 */
	public static String formatMDHM(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", locale);
		return sdf.format(date);
	}

	public static String formatYM(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", locale);
		return sdf.format(date);
	}

	/**
	 * 时间格式化，完整模式(年月日，时分秒)
	 * 
	 * @param date
	 */
	public static String formatHMS(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
		return sdf.format(date);
	}

	/**
	 * 时间格式化通用时间模式(年月日，时间)
	 * 
	 * @param date
	 */
	public static String formatYMDHM(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", locale);
		return sdf.format(date);
	}

	/**
	 * 同formatYMDHM规则,只是使用符号不同
	 * 
	 * @param date
	 */
	public static String formatYMDHM2(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale);
		return sdf.format(date);
	}

	/**
	 * The Date is built in the default time zone; with UTC, 0L gives "1970-01-01".
	 */
	public static String formatYMD(Long millisecond) {
		return millisecond == null ? "" : formatYMD(new Date(millisecond));
	}

	public static String formatYM(Long millisecond) {
		return millisecond == null ? "" : formatYM(new Date(millisecond));
	}

	public static String formatMDHM(Long millisecond) {
		return millisecond == null ? "" : formatMDHM(new Date(millisecond));
	}

	public static String formatYMDHM(Long millisecond) {
		return millisecond == null ? "" : formatYMDHM(new Date(millisecond));
	}

	public static String formatHMS(Long millisecond) {
		return millisecond == null ? "" : formatHMS(new Date(millisecond));
	}

	/**
	 * 格式化手机号码
	 * 
	 * @param mobileStr
	 *            手机号码
	 * @return 修改成 150****1234
	 */
	public static String formatMobileStr(String mobileStr) {
		// Values shorter than 8 characters return "" so that replace(3, 7) always has at least one
		// character after the mask.
		if (TextUtils.isEmpty(mobileStr) || mobileStr.length() < 8)
			return ""; // 字符为空，或手机号码不对，则返回""空字符

		StringBuffer strBuff = new StringBuffer(mobileStr);
		// Characters 3 to 6 are replaced: "13812345678" becomes "138****5678", and "12345678"
		// becomes "123****8".
		strBuff.replace(3, 7, "****");
		return strBuff.toString();
	}

	public static SpannableString getColorStr(String totalStr, String showStr, int color) {
		SpannableString ss = new SpannableString(totalStr);
		// showStr must occur in totalStr; only its first occurrence is coloured.
		int startIndex = totalStr.indexOf(showStr);
		int endIndex = startIndex + showStr.length();
		// color is a resource id, resolved through ResourceUtils.getResColor.
		ss.setSpan(new ForegroundColorSpan(ResourceUtils.getResColor(color)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * 不改变显示的字符颜色的格式化方法 ，便捷的 通过xml文件直接初始化String
	 * 
	 * @param param
	 *            需要规则输入的String
	 * @param strResource
	 *            xml类型String资源
	 */
	public static SpannableString xmlStrFormat(String param, int strResource) {
		// -1 is the sentinel for "no colour".
		return xmlStrFormat(param, strResource, -1);
	}

	/**
	 * 通过xml文件直接初始化String
	 * 
	 * @param param
	 *            需要规则输入的String
	 * @param strResource
	 *            xml类型String资源
	 * @param color 想修改的字符颜色
	 */
	public static SpannableString xmlStrFormat(String param, int strResource, int color) {

		// An empty param returns at once, without reading the resource.
		if (TextUtils.isEmpty(param))
			return	new SpannableString("");

		// The resource string is the format pattern, with param as its only argument: with "Total:
		// %s" and "5", the result is "Total: 5", and "5" is coloured if a colour is given.
		String strValue = String.format(ResourceUtils.getResString(strResource), param);
		return (color == -1)? new SpannableString(strValue) : getColorStr(strValue, param, color);
	}

	/**
	 * Compiles the pattern on each call; if there is no match, the same string is returned. For
	 * example, "a<img src=x/>b" becomes "ab".
	 */
	public static String trimImageUrl(String str) {
		Pattern p = Pattern.compile(imgRegex);
		Matcher m = p.matcher(str);
		if (m.find()) {
			return str.replaceAll(imgRegex, "");
		}
		return str;
	}
}
