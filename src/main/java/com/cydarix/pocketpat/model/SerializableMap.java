/*
 * Lets a Map travel as one Serializable extra; the map and every value must be serializable for
 * writing to succeed.
 */
package com.cydarix.pocketpat.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 用于在Intent中传递Map
 */
public class SerializableMap implements Serializable {
	private Map<String, Object> map;

	public Map<String, Object> getMap() {
		return map;
	}
	public void setMap(Map<String, Object> map) {
		this.map = map;
	}
}
