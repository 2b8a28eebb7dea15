/*
 * Gson adapter for java.sql.Time. It writes DateHelper.toTimeString text and reads it back with
 * Time.valueOf.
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
 * java.sql.Time（HH:mm:ss）的Json转换器
 */
public class SqlTimeTypeAdapter implements JsonSerializer<java.sql.Time>, JsonDeserializer<java.sql.Time> {

	public JsonElement serialize(java.sql.Time src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(DateHelper.toTimeString(src));
	}

	public java.sql.Time deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		// Time.valueOf needs two colons in hh:mm:ss form and throws IllegalArgumentException
		// otherwise; for example, "08:30" without seconds fails.
		return java.sql.Time.valueOf(json.getAsString());
	}
}
