/*
 * Lists the days of the week from Sunday as 0 to Saturday as 6, each with a full and a short
 * Chinese name, and exposes them in that order through a shared list.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

public enum Week {
	Sunday(0, "星期日", "日"), 
	Monday(1, "星期一", "一"), 
	Tuesday(2,
			"星期二", "二"), 
	Wednesday(3, "星期三", "三"), 
	Thursday(4, "星期四", "四"), 
	Friday(5,
			"星期五", "五"), 
	Saturday(6, "星期六", "六");

	private final Integer Value;
	private final String DisplayName;
	private final String TitleName;

	public Integer getValue() {
		return Value;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	public String getTitleName() {
		return TitleName;
	}

	private Week(Integer value, String displayName, String titleName) {
		this.Value = value;
		this.DisplayName = displayName;
		this.TitleName = titleName;
	}

	/**
	 * getList returns this list itself, so any change a caller makes is seen by every later
	 * caller.
	 */
	private static List<Week> list = new ArrayList<Week>();
	static {
		list.add(Week.Sunday);
		list.add(Week.Monday);
		list.add(Week.Tuesday);
		list.add(Week.Wednesday);
		list.add(Week.Thursday);
		list.add(Week.Friday);
		list.add(Week.Saturday);
	}

	public static List<Week> getList() {
		return list;
	}
}
