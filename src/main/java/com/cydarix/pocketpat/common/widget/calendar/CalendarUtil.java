/*
 * Static month and weekday arithmetic on java.util.Calendar for 1-based months. Each method clears
 * a fresh Calendar, so only the given fields count and the times are midnight.
 */
package com.cydarix.pocketpat.common.widget.calendar;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历计算。月份从1开始，0表示上一年的12月。
 */
public class CalendarUtil {

	/** 今天是本月第几天 */
	public static int getCurrentMonthDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/** 某月的天数 */
	public static int getMonthDays(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Calendar's months count from 0, hence the minus 1; its lenient default is what turns
		// month 0 into the previous December.
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 某月1号所在的列，周一为0 */
	public static int getWeekDayFromDate(int year, int month) {
		return getWeekDayFromDayInsert(year, month, 1) - 1;
	}

	/** 某天是星期几：周一为1 … 周日为7 */
	public static int getWeekDayFromDayInsert(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so minus 1 gives Monday 1 and Sunday 0,
		// and Sunday is then remapped to 7.
		int week = c.get(Calendar.DAY_OF_WEEK) - 1;
		return week == 0 ? 7 : week;
	}

	public static boolean isCurrentMonth(CustomDate date) {
		Calendar c = Calendar.getInstance();
		// Compares only year and month and ignores the day.
		return date.year == c.get(Calendar.YEAR) && date.month == c.get(Calendar.MONTH) + 1;
	}

	public static Date ChangeCustomDateToDate(CustomDate date) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(date.year, date.month - 1, date.day);
		return c.getTime();
	}

	public static CustomDate ChangeDateToCustomDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}
}
