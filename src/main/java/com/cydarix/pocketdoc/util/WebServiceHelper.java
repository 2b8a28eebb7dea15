/*
 * Wraps URLEncoder and URLDecoder with UTF-8 for web-service parameters. The boolean overloads let
 * a caller switch coding off and get the string back unchanged.
 */
package com.cydarix.pocketdoc.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * WebService参数编码工具（UTF-8 URL编码，数字与字母保持不变）
 */
public class WebServiceHelper {

	/**
	 * 编码字符串
	 */
	public static String encodeString(String str) {
		// Uses form encoding: a space becomes "+", and non-ASCII characters become UTF-8 percent
		// escapes. For example, "a b" becomes "a+b".
		return URLEncoder.encode(str, StandardCharsets.UTF_8);
	}

	/**
	 * 编码字符串，encode为false时原样返回
	 */
	public static String encodeString(String str, boolean encode) {
		return encode ? encodeString(str) : str;
	}

	/**
	 * 解码字符串
	 */
	public static String decodeString(String str) {
		// Turns "+" back into a space, and throws IllegalArgumentException on a malformed escape
		// such as "%zz".
		return URLDecoder.decode(str, StandardCharsets.UTF_8);
	}

	/**
	 * 解码字符串，decode为false时原样返回
	 */
	public static String decodeString(String str, boolean decode) {
		return decode ? decodeString(str) : str;
	}
}
