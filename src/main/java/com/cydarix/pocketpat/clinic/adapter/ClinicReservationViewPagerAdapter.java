/*
 * Adds nothing to WeekCalendarViewAdapter; the constructor only hands the page views array to it.
 */
package com.cydarix.pocketpat.clinic.adapter;

import android.view.View;

import com.cydarix.pocketpat.common.widget.calendar.WeekCalendarViewAdapter;

/**
 * 预约日期的ViewPager适配器，与WeekCalendarViewAdapter相同：每天一页，循环使用三个GridView
 */
public class ClinicReservationViewPagerAdapter<V extends View> extends WeekCalendarViewAdapter<V> {

	public ClinicReservationViewPagerAdapter(V[] views) {
		super(views);
	}
}
