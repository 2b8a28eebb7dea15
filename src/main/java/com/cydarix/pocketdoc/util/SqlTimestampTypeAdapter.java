/*
 * Gson adapter for java.sql.Timestamp. It writes DateHelper.toString text and parses it back
 * through DateHelper.fromDateTimeString.
 */
package com.cydarix.pocketdoc.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * java.sql.Timestamp（yyyy-MM-dd HH:mm:ss）的Json转换器
 */
public class SqlTimestampTypeAdapter implements JsonSerializer<java.sql.Timestamp>, JsonDeserializer<java.sql.Timestamp> {

	public JsonElement serialize(java.sql.Timestamp src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(DateHelper.toString(src));
	}

	public java.sql.Timestamp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		// The Timestamp is rebuilt from milliseconds, so its nanos field holds only what those
		// milliseconds carry. Any finer fraction is not restored on this path.
		return new java.sql.Timestamp(DateHelper.fromDateTimeString(json.getAsString()).getTime());
	}
}
