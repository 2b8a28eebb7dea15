package com.cydarix.pocketdoc.util;

import java.security.SecureRandom;
import java.util.Date;

/**
 * 生成Token的工具
 */
public class TokenHelper {

	// 使登录Token不可预测
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 生成登录的Token
	 * 
	 * @param userId
	 * @param token_suffix
	 */
	public static String GenerateLoginToken(Long userId, String token_suffix) throws Exception {
		// Generate token
		return Encrypter.md5(userId.toString() + (new Date()).toString() + Long.toHexString(RANDOM.nextLong())
				+ token_suffix);
	}

	/**
	 * 生成登录的Token
	 * 
	 * @param userId
	 */
	public static String GenerateLoginToken(Long userId) throws Exception {
		// Generate token
		return Encrypter.md5(userId.toString() + (new Date()).toString() + Long.toHexString(RANDOM.nextLong())
				+ "IUE");
	}

	/**
	 * 生成图片的Token
	 * 
	 * @param pictureId
	 *            图片id
	 * @param token_suffix
	 */
	public static String GeneratePictureToken(Long pictureId, String token_suffix) throws Exception {
		// Generate token
		return Encrypter.md5(pictureId.toString() + (new Date()).toString() + Encrypter.generateString(6)
				+ token_suffix);
	}

	/**
	 * 生成图片的Token
	 * 
	 * @param pictureId
	 *            图片id
	 */
	public static String GeneratePictureToken(Long pictureId) throws Exception {
		// Generate token
		return Encrypter.md5(pictureId.toString() + (new Date()).toString() + Encrypter.generateString(6) + "IUE");
	}

}
