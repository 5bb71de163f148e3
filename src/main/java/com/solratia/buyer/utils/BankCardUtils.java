package com.solratia.buyer.utils;

import android.text.TextUtils;

/**
 * 银行卡号校验
 */
public class BankCardUtils {

	/**
	 * Luhn（模10）校验银行卡号。
	 * <p>
	 * Spaces are ignored, so a number shown in groups of four passes as well. Anything else that
	 * is not a digit, or a length outside 12 to 19 digits (the bank card number lengths), fails,
	 * so an Alipay account (phone number or e-mail) is not taken for a card.
	 * 
	 * @param cardId
	 *            银行卡号
	 * @return true when the number is a valid card number
	 */
	public static boolean luhmCheck(String cardId) {
		if (TextUtils.isEmpty(cardId)) {
			return false;
		}
		String number = cardId.replace(" ", "");
		if (number.length() < 12 || number.length() > 19 || !number.matches("\\d+")) {
			return false;
		}
		int sum = 0;
		boolean doubleIt = false;
		// From the check digit leftwards, every second digit is doubled, and 9 is taken off
		// doubles above 9.
		for (int i = number.length() - 1; i >= 0; i--) {
			int digit = number.charAt(i) - '0';
			if (doubleIt) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
			doubleIt = !doubleIt;
		}
		return sum % 10 == 0;
	}
}
