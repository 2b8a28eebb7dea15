/*
 * Gson adapter for java.sql.Date. It writes the value as DateHelper.toString text, and it reads
 * that text back through DateHelper.fromDateTimeString, keeping the parsed millisecond time.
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
 * java.sql.Date（yyyy-MM-dd）的Json转换器
 */
public class SqlDateTypeAdapter implements JsonSerializer<java.sql.Date>, JsonDeserializer<java.sql.Date> {

	public JsonElement serialize(java.sql.Date src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(DateHelper.toString(src));
	}

	public java.sql.Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		// The JSON element must be a primitive that getAsString accepts. The parsed value is
		// rewrapped through getTime(), so only its milliseconds carry over.
		return new java.sql.Date(DateHelper.fromDateTimeString(json.getAsString()).getTime());
	}
}
