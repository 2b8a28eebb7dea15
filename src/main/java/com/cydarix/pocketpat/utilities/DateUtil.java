/*
 * Formats dates with a pattern and counts the calendar days between two dates by comparing their
 * local midnights.
 */
package com.cydarix.pocketpat.utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	public static String datetoString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String getNowDate(String pattern) {
		return datetoString(new Date(), pattern);
	}

	/**
	 * 两个日期相隔的天数（按日历日计，to早于from时为负；四舍五入消除夏令时差）
	 */
	public static int getGapCount(Date from, Date to) {
		// Dividing by one day in ms and rounding absorbs a 23- or 25-hour day; e.g. from 23:59 on
		// the 1st to 00:01 on the 2nd gives 1, and the reverse gives -1.
		return (int) Math.round((dayStart(to) - dayStart(from)) / (24.0 * 60 * 60 * 1000));
	}

	private static long dayStart(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
