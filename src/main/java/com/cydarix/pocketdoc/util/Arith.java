/*
 * Adds, subtracts and multiplies doubles through BigDecimal.valueOf, which uses each double's
 * shortest decimal string, so add(0.1, 0.2) returns 0.3 rather than 0.30000000000000004.
 */
package com.cydarix.pocketdoc.util;

import java.math.BigDecimal;

/**
 * 精确的浮点数运算（避免0.1+0.2之类的误差）
 */
public class Arith {

	/**
	 * 加法
	 */
	public static double add(double v1, double v2) {
		return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
	}

	/**
	 * 减法
	 */
	public static double sub(double v1, double v2) {
		return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
	}

	/**
	 * 乘法
	 */
	public static double mul(double v1, double v2) {
		return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
	}
}
