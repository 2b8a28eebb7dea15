/*
 * Mutable triple of year, 1-based month and day for the calendar widget. Day shifting goes through
 * CalendarUtil and java.util.Calendar, while equality, hashing and text use only the three date
 * fields.
 */
package com.cydarix.pocketpat.common.widget.calendar;

import java.util.Calendar;

/**
 * 日历用的日期：年、月(从1开始)、日，week为所在列
 */
public class CustomDate {

	public int year;
	public int month;
	public int day;
	/**
	 * No constructor sets week or time, and equals and hashCode ignore them.
	 */
	public int week;
	public String time;

	/** 今天 */
	public CustomDate() {
		this(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1,
				CalendarUtil.getCurrentMonthDay());
	}

	public CustomDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/** 同年同月、日为day的新日期 */
	public static CustomDate modifiDayForObject(CustomDate date, int day) {
		// The day is not checked against the month's length.
		return new CustomDate(date.year, date.month, day);
	}

	/** date前后移动offsetDays天的新日期 */
	public static CustomDate modifiDayfromObject(CustomDate date, int offsetDays) {
		Calendar c = Calendar.getInstance();
		c.setTime(CalendarUtil.ChangeCustomDateToDate(date));
		// Calendar.add carries across months and years, so day 31 of month 1 plus 1 gives month 2,
		// day 1.
		c.add(Calendar.DAY_OF_MONTH, offsetDays);
		return CalendarUtil.ChangeDateToCustomDate(c.getTime());
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CustomDate)) {
			return false;
		}
		CustomDate other = (CustomDate) o;
		return year == other.year && month == other.month && day == other.day;
	}

	@Override
	public int hashCode() {
		return (year * 13 + month) * 32 + day;
	}

	@Override
	public String toString() {
		return year + "-" + month + "-" + day;
	}
}
