package com.solratia.buyer.utils;

import java.security.SecureRandom;

/**
 * 随机字符串生成器
 */
public class RandomGenerator {
	private static final String HEX_CHARS = "0123456789abcdef";
	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom random = new SecureRandom();

	/**
	 * length random hexadecimal characters (0-9, a-f), e.g. an AES key of 16 characters
	 */
	public static String getRandomHEXStringByLength(int length) {
		return randomString(HEX_CHARS, length);
	}

	/**
	 * length random letters and digits
	 */
	public static String getRandomStringByLength(int length) {
		return randomString(CHARS, length);
	}

	private static String randomString(String chars, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}
}
