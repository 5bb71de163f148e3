package com.solratia.buyer.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 表单校验（带提示）
 */
public class VerificationWithTips {

	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	private static final Pattern ID_CARD_18 = Pattern.compile("^[1-9]\\d{16}[\\dXx]$");
	private static final Pattern ID_CARD_15 = Pattern.compile("^[1-9]\\d{14}$");

	/** 身份证前两位：省级行政区代码 */
	private static final List<String> PROVINCE_CODES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
			"31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54",
			"61", "62", "63", "64", "65", "71", "81", "82", "91");

	/** 18位身份证前17位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 校验码：加权和除以11的余数对应的字符 */
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 校验邮箱地址，不正确时提示
	 * 
	 * @return true when email looks like name@domain.tld; otherwise a toast says the format is
	 *         wrong and false is returned
	 */
	public static boolean isEmail(Context context, String email) {
		if (TextUtils.isEmpty(email)) {
			ShowToast.show(context, "邮箱地址不能为空");
			return false;
		}
		if (!EMAIL.matcher(email).matches()) {
			ShowToast.show(context, "邮箱格式不正确");
			return false;
		}
		return true;
	}

	/**
	 * 校验大陆居民身份证号码（18位或15位）
	 * <p>
	 * 18 digits: province code, a real birth date not in the future, and the check digit (X or x
	 * for 10). 15 digits (the old numbers): province code and a real birth date in 19xx. Shows no
	 * toast: the callers word the tip themselves, and they still accept 10 or 11 character
	 * numbers (Hong Kong, Macau, Taiwan) for which this returns false.
	 * 
	 * @return true when idCard is a valid mainland ID number
	 */
	public static boolean IsIDcard(Context context, String idCard) {
		if (TextUtils.isEmpty(idCard)) {
			return false;
		}
		if (ID_CARD_18.matcher(idCard).matches()) {
			if (!PROVINCE_CODES.contains(idCard.substring(0, 2)) || !isBirthday(idCard.substring(6, 14))) {
				return false;
			}
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
			}
			return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
		}
		if (ID_CARD_15.matcher(idCard).matches()) {
			return PROVINCE_CODES.contains(idCard.substring(0, 2)) && isBirthday("19" + idCard.substring(6, 12));
		}
		return false;
	}

	/**
	 * @param yyyyMMdd
	 *            e.g. 19900101
	 * @return whether it is a real date from 1900 up to today
	 */
	private static boolean isBirthday(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		format.setLenient(false);
		try {
			Date date = format.parse(yyyyMMdd);
			return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900 && !date.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
