/*
 * Splits a millisecond difference into day, hour, minute and second parts, each taken as the
 * remainder left after the larger units. The results are returned as zero-padded strings or as a
 * long. For example, 90061000 ms (1 day + 1 h + 1 min + 1 s) gives "01" for every part.
 */
package com.solratia.buyer.utils;

/**
 * 时间毫秒级差时分秒计算工具
 */
public class TimestampDifferenceUtils {
	/**
	 * 一秒的毫秒数
	 */
	private static long SECOND_MILLIS = 1000;
	/**
	 * 一分的毫秒数
	 */
	private static long MINUTE_MILLIS = 60 * 1000;
	/**
	 * 一小时的毫秒数
	 */
	private static long HOUR_MILLIS = 60 * 60 * 1000;
	/**
	 * 一天的毫秒数
	 */
	private static long DAY_MILLIS = 24 * 60 * 60 * 1000;

	/**
	 * Days are not capped at 99: 123 days gives "123".
	 */
	public static String getDay(long diff) {
		long day = diff / DAY_MILLIS;
		return (day < 10) ? "0" + day : String.valueOf(day);
	}

	public static String getHour(long diff) {
		long hour = getLongHour(diff);
		return (hour < 10) ? "0" + hour : String.valueOf(hour);
	}

	public static long getLongHour(long diff) {
		return diff % DAY_MILLIS / HOUR_MILLIS ;
	}

	public static String getMinute(long diff) {
		long minute = diff % DAY_MILLIS % HOUR_MILLIS / MINUTE_MILLIS;
		return (minute < 10) ? "0" + minute : String.valueOf(minute);
	}

	public static String getSecond(long diff) {
		long second = getLongSecond(diff);
		return (second < 10) ? "0" + second : String.valueOf(second);
	}

	public static long getLongSecond(long diff) {
		return diff % DAY_MILLIS % HOUR_MILLIS % MINUTE_MILLIS / SECOND_MILLIS;
	}
}
