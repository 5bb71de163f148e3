// The RSA public key below belongs to the project's own key pair; its private half is held only by
// the backend (stubs/backend), which signs the device_init.do token with it.
package com.solratia.buyer.security;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @ClassName: Algorithm
 * @Description: 加密、摘要、验签的算法（AES、RSA、Base64、SHA-256、MD5）
 */
public final class Algorithm {
	/** RSA 公钥（X.509，Base64） */
	private static final String RSA_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApOGsr2UfCpRewUH4hL+0"
			+ "B+iU9UDsed1/1zWph4ZHixwYJ/QXHUd+iVYOVg093t83q4El2Vp9hKdbde41TwTl"
			+ "HVS6Sm1+mCKwocOPEKD6+zVIZ42qO91GoLXK8QI7lH+9eYoTaxOWXfRQbm1RqrcT"
			+ "auQs/GS6TEFNIUUQYiyz67VMLfTjdh8tbc8wYFjCLA3lyYNYoVIo7bLud9yL2K93"
			+ "V14gc/2EQP1Y5G7MfR6Hnkgvshlt1J/HliP3yp0b2RioyMkpePH+BbsWIchw0V9y"
			+ "hdlGw10fqcqUcjXKpOjNrw4d+vLxf4UvOjxFI3lFBhHBiU2+5lLXsZJJz2O4XGdH"
			+ "wwIDAQAB";
	/**
	 * ECB with PKCS5 padding encrypts each 16-byte block on its own. The output is the input
	 * rounded up to the next multiple of 16, or a whole extra block when the input already is one:
	 * 20 bytes give 32, and 16 give 32.
	 */
	private static final String AES_TRANSFORMATION = "AES/ECB/PKCS5Padding";
	/**
	 * PKCS#1 v1.5 padding takes 11 bytes, so one call can encrypt at most the key's modulus length
	 * in bytes minus 11.
	 */
	private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
	private static final int AES_KEY_LENGTH = 16;
	/**
	 * Upper-case digits, so a byte prints as "0A", not "0a". hexStringToBytes reads both cases,
	 * since Character.digit accepts either.
	 */
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** 下一次 AES 加密使用的密钥 */
	private static String key;

	private Algorithm(){}

	/**
	 * 设置 AES 密钥
	 * @param aesKey 密钥（取其 UTF-8 字节，不足 16 位补 0，超过截取前 16 位）
	 */
	public static void setKey(String aesKey) {
		// Static state shared by every caller: the key holds for each later encryptByAES call, on
		// any thread, until it is replaced.
		key = aesKey;
	}

	/**
	 * AES 加密（AES/ECB/PKCS5Padding），密钥为 setKey 设置的值
	 */
	public static byte[] encryptByAES(byte[] data) {
		// Without setKey first, encryption fails at once.
		if (key == null) {
			throw new IllegalStateException("AES key not set");
		}
		// The key is always 16 bytes, so AES-128 is used whatever the string's length. Multi-byte
		// characters count by their UTF-8 bytes, so the cut at 16 can split one.
		byte[] keyBytes = Arrays.copyOf(key.getBytes(Charset.forName("UTF-8")), AES_KEY_LENGTH);
		try {
			Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			// Checked crypto errors are rethrown unchecked, so callers declare nothing.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * RSA 公钥加密（RSA/ECB/PKCS1Padding）
	 */
	public static byte[] encryptByRSAPublicKey(byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
			// The public key is decoded and parsed again on every call.
			cipher.init(Cipher.ENCRYPT_MODE, getPublicKey());
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Base64 编码（不换行）
	 */
	public static byte[] encryptByBase64(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	/**
	 * 字节数组转 16 进制字符串（大写）
	 */
	public static String byteArrayToHEXString(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// The 0x0F mask drops the sign bits of negative bytes: (byte) 0xA5 >> 4 is -6, and -6
			// & 0x0F is 10, so the high digit is 'A'.
			sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
		}
		return sb.toString();
	}

	/**
	 * 16 进制字符串转字节数组
	 * @return 字节数组；null、长度为奇数或含非 16 进制字符时返回 null
	 */
	public static byte[] hexStringToBytes(String hex) {
		if (hex == null || hex.length() % 2 != 0) {
			return null;
		}
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < result.length; i++) {
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0) {
				return null;
			}
			// For "7f", high is 7 and low is 15, so (7 << 4) | 15 gives 127.
			result[i] = (byte) ((high << 4) | low);
		}
		return result;
	}

	/**
	 * SHA-256 摘要
	 */
	public static byte[] signatureSHA2(byte[] data) {
		return digest("SHA-256", data);
	}

	/**
	 * MD5 摘要
	 */
	public static byte[] signatureMD5(byte[] data) {
		return digest("MD5", data);
	}

	/**
	 * RSA 公钥验签（SHA256withRSA）
	 * @param data 签名的内容
	 * @param sign 待验证的签名
	 * @return true 验证通过；签名不符或出现任何错误时 false
	 */
	public static boolean rsaPublicVerify(byte[] data, byte[] sign) {
		if (data == null || sign == null) {
			return false;
		}
		try {
			Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
			signature.initVerify(getPublicKey());
			signature.update(data);
			// A mismatched signature returns false here. A malformed signature or a key error
			// throws, and the catch turns that into false too, so false does not say which case
			// happened.
			return signature.verify(sign);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Shared by both digest methods. SHA-256 yields 32 bytes and MD5 yields 16.
	 */
	private static byte[] digest(String algorithm, byte[] data) {
		try {
			return MessageDigest.getInstance(algorithm).digest(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static PublicKey getPublicKey() throws GeneralSecurityException {
		// DEFAULT decoding accepts line breaks, and the bytes are parsed as an X.509
		// SubjectPublicKeyInfo.
		byte[] encoded = Base64.decode(RSA_PUBLIC_KEY, Base64.DEFAULT);
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
	}
}
