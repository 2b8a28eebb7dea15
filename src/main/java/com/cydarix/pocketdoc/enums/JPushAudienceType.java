/*
 * Maps each push audience kind to the key string it is sent under, and turns such a key back into
 * a constant by scanning the list built in the static block.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标用户
 * 
 */
public enum JPushAudienceType {
	
	Unknown(""),
	All("all"),
	Tag("tag"),
	TagAnd("tag_and"),
	Alias("alias"),
	RegistrationId("registration_id");
	
	/**
	 * Holds every constant but Unknown, so findByValue("") returns null, not Unknown; getAll
	 * returns this same list, so changes made through it affect later lookups.
	 */
	private static List<JPushAudienceType> list = new ArrayList<JPushAudienceType>();
	static {
		list.add(All);
 		list.add(Tag);
 		list.add(TagAnd);
 		list.add(Alias);
		list.add(RegistrationId);
	}
	
	private final String value;
	
	public String getValue() {
		return value;
	}
	
	private JPushAudienceType(String value) {
		this.value = value;
	}
	
	public static List<JPushAudienceType> getAll() {
		return list;
	}
	
	/**
	 * Exact, case-sensitive scan: "tag_and" gives TagAnd, "TAG" gives null, and a null argument
	 * throws NullPointerException.
	 */
	public static JPushAudienceType findByValue(String value) {
		for(JPushAudienceType type : JPushAudienceType.getAll()) {
			if(value.equals(type.getValue())) {
				return type;
			}
		}
		return null;
	}
	
}
