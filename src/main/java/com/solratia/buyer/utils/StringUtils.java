package com.solratia.buyer.utils;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * The string resource (holding html such as a coloured link text) as styled text.
	 */
	public static Spanned getHtmlStyleString(int resId) {
		return Html.fromHtml(UIUtils.getString(resId));
	}

	/**
	 * Removes every whitespace character, also those inside the text; null gives "".
	 */
	public static String trimInnerSpaceStr(String str) {
		if (str == null) {
			return "";
		}
		return str.replaceAll("\\s", "");
	}

	/**
	 * The text with the characters from start (inclusive) to end (exclusive) in the given colour.
	 */
	public static SpannableString getHighLightText(String text, int color, int start, int end) {
		SpannableString spannable = new SpannableString(text);
		spannable.setSpan(new ForegroundColorSpan(color), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * A card number for display: the first and last four digits kept, the rest masked with '*',
	 * in groups of four, e.g. "6222 **** **** 1234". Callers treat a text containing '*' as
	 * the stored number.
	 */
	public static String formatBankCard(String cardId) {
		if (TextUtils.isEmpty(cardId)) {
			return "";
		}
		String card = cardId.replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < card.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			if (i < 4 || i >= card.length() - 4) {
				sb.append(card.charAt(i));
			} else {
				sb.append('*');
			}
		}
		return sb.toString();
	}
}
