/*
 * Maps each push message option to its key string and turns a key back into a constant by scanning
 * the list filled in the static block.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息控制
 * 
 */
public enum JPushOptions {
	
	Unknown(""),
	Sendno("sendno"),
	TimeToLive("time_to_live"),
	OverrideMsgId("override_msg_id"),
	ApnsProduction("apns_production"),
	BigPushDuration("big_push_duration");
	
	/**
	 * Unknown is left out, so an empty key resolves to null; getAll returns this list itself, so
	 * anything added through it is matched by later lookups.
	 */
	private static List<JPushOptions> list = new ArrayList<JPushOptions>();
	static {
		list.add(Sendno);
		list.add(TimeToLive);
		list.add(OverrideMsgId);
		list.add(ApnsProduction);
		list.add(BigPushDuration);
	}
	
	private final String value;
	
	public String getValue() {
		return value;
	}
	
	private JPushOptions(String value) {
		this.value = value;
	}
	
	public static List<JPushOptions> getAll() {
		return list;
	}
	
	/**
	 * Exact, case-sensitive comparison: "time_to_live" gives TimeToLive, an unlisted key gives
	 * null, and a null argument throws NullPointerException.
	 */
	public static JPushOptions findByValue(String value) {
		for(JPushOptions options : JPushOptions.getAll()) {
			if(value.equals(options.getValue())) {
				return options;
			}
		}
		return null;
	}
	
}
