/*
 * Validation and display helpers for user input and numbers.
 */
package com.cydarix.pocketpat.utilities;

import java.util.List;

/**
 * 文本校验与格式化
 */
public class TextUtil {

	/**
	 * 每个字符串都非空且去掉空白后不为空
	 */
	public static boolean isValidate(String... values) {
		for (String s : values) {
			if (s == null || s.trim().length() == 0) {
				return false;
			}
		}
		return true;
	}

	public static boolean isValidate(List<?> list) {
		return list != null && !list.isEmpty();
	}

	/**
	 * 11位手机号
	 */
	public static boolean isMobileNum(String mobile) {
		// Eleven digits, starting with 1 and with a second digit from 3 to 9; e.g. 13800000000
		// passes and 12800000000 fails.
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 密码6-20位
	 */
	public static boolean isValidPassword(String password) {
		return password != null && password.length() >= 6 && password.length() <= 20;
	}

	public static boolean containsEmoji(String source) {
		for (int i = 0; i < source.length(); i++) {
			int cp = source.codePointAt(i);
			// Any character outside the basic plane, or in the U+2600 to U+27BF symbol range,
			// counts as emoji.
			if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 金额显示：整数去掉“.0”
	 */
	public static String doubleTrans(double d) {
		// Whole values print without a decimal part: 80.0 gives 80, while 12.5 stays 12.5.
		if (d == Math.rint(d)) {
			return String.valueOf((long) d);
		}
		return String.valueOf(d);
	}

	/**
	 * 满意度等比例显示为百分数，保留一位小数：0.5 为 50.0
	 */
	public static double percent(double fraction) {
		// e.g. 0.8567 becomes round(856.7) = 857, then 85.7.
		return Math.round(fraction * 1000.0) / 10.0;
	}
}
