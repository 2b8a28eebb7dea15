/*
 * Formats dates as text in three patterns and parses the date and date-time forms back into dates.
 * Each call builds its own SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.cydarix.pocketdoc.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转换工具
 */
public class DateHelper {

	private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final String TIME_FORMAT = "HH:mm:ss";

	/**
	 * 日期时间转字符串（yyyy-MM-dd HH:mm:ss）
	 */
	public static String toString(Date date) {
		return new SimpleDateFormat(DATE_TIME_FORMAT).format(date);
	}

	/**
	 * 日期转字符串（yyyy-MM-dd）
	 */
	public static String toString(java.sql.Date date) {
		// The overload is chosen by compile-time type, so a java.sql.Date held in a java.util.Date
		// variable gets the date-time pattern instead.
		return new SimpleDateFormat(DATE_FORMAT).format(date);
	}

	/**
	 * 时间转字符串（HH:mm:ss）
	 */
	public static String toTimeString(Date date) {
		return new SimpleDateFormat(TIME_FORMAT).format(date);
	}

	/**
	 * 字符串转日期，读取toString的两种格式，失败为null
	 */
	public static Date fromDateTimeString(String str) {
		try {
			// Picks the pattern by length: input longer than the ten characters of yyyy-MM-dd is
			// parsed as a date-time, and anything else as a date. A null string throws
			// NullPointerException here, because only ParseException is caught.
			return new SimpleDateFormat(str.length() > DATE_FORMAT.length() ? DATE_TIME_FORMAT : DATE_FORMAT).parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
