/*
 * Turns text or bytes into a 32-character lowercase hex MD5 string, and builds random alphanumeric
 * strings from one shared SecureRandom. The String overload encodes its input as UTF-8 and then
 * delegates to the byte overload.
 */
package com.cydarix.pocketdoc.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * 加密工具
 */
public class Encrypter {

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * MD5摘要，32位小写十六进制
	 */
	public static String md5(String str) throws Exception {
		return md5(str.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * 字节内容的MD5摘要，32位小写十六进制
	 */
	public static String md5(byte[] data) {
		try {
			// Signum 1 makes BigInteger read the 16 digest bytes as a non-negative number. %032x
			// pads with leading zeros, so a digest whose first byte is 0x0f still starts with "0f"
			// instead of losing the zero.
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
		} catch (NoSuchAlgorithmException e) {
			// A JDK without MD5 surfaces here as an unchecked error, so callers of this overload
			// need no checked handling.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 生成指定长度的随机字母数字串
	 */
	public static String generateString(int length) {
		// A negative length makes the StringBuilder constructor throw, and length 0 returns an
		// empty string.
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each character is drawn uniformly from the 62 in CHARS.
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
