/*
 * Display states a calendar cell can take, one constant per case.
 */
package com.cydarix.pocketpat.common.widget.calendar;

/**
 * 日历单元格的状态
 */
public enum State {
	TODAY, CURRENT_MONTH_DAY, PAST_MONTH_DAY, NEXT_MONTH_DAY, UNREACH_DAY, ON_CLICK_DAY, Event_DAY, UNONCLICK_DAY
}
