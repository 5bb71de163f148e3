package com.solratia.buyer.utils;

import android.text.TextUtils;

/**
 * Reads the text Alipay's PayTask.pay hands back, of the form
 * "resultStatus={9000};result={...};memo={...}". resultStatus is the outcome code ("9000" paid,
 * "8000" being confirmed, "6001" cancelled, anything else failed), result the signed reply and
 * memo a message. A part that is missing reads as null. Used by the buyer's and the seller's pay
 * screens.
 */
public class PayResult {
	private static final String[] KEYS = {"resultStatus", "result", "memo"};

	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		resultStatus = valueOf(rawResult, "resultStatus");
		result = valueOf(rawResult, "result");
		memo = valueOf(rawResult, "memo");
	}

	/**
	 * The text between "key={" and its closing brace. A value may itself hold braces or ';', so it
	 * ends at the last '}' before the next ";otherKey={" (or before the end of the text).
	 */
	private static String valueOf(String raw, String key) {
		String prefix = key + "={";
		int start;
		if (raw.startsWith(prefix)) {
			start = prefix.length();
		} else {
			int at = raw.indexOf(";" + prefix);
			if (at < 0) {
				return null;
			}
			start = at + 1 + prefix.length();
		}
		int end = raw.length();
		for (String other : KEYS) {
			int next = raw.indexOf(";" + other + "={", start);
			if (next >= 0 && next < end) {
				end = next;
			}
		}
		int close = raw.lastIndexOf('}', end - 1);
		if (close < start) {
			return null;
		}
		return raw.substring(start, close);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
