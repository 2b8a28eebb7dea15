/*
 * A Gson serializer and deserializer that writes java.util.Date values as yyyy-MM-dd HH:mm:ss text
 * through DateHelper and reads back either that form or yyyy-MM-dd.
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
 * java.util.Date（yyyy-MM-dd HH:mm:ss）的Json转换器
 */
public class DateTypeAdapter implements JsonSerializer<java.util.Date>, JsonDeserializer<java.util.Date> {

	public JsonElement serialize(java.util.Date src, Type typeOfSrc, JsonSerializationContext context) {
		// Always uses the date-time pattern, even for a java.sql.Date, because src is typed as
		// java.util.Date.
		return new JsonPrimitive(DateHelper.toString(src));
	}

	public java.util.Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		// Text that fails to parse comes back as null instead of raising an exception.
		return DateHelper.fromDateTimeString(json.getAsString());
	}
}
