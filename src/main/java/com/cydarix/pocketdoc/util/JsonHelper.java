/*
 * Converts Java objects to and from JSON with Gson. Every method builds the same configuration: no
 * HTML escaping, one date pattern, and custom adapters for java.util.Date and the three java.sql
 * date and time types. A new Gson is created on each call, so no state is shared between calls.
 * toJson, fromJson and fromJsonList print any exception and return null instead of throwing it.
 */
package com.cydarix.pocketdoc.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Json辅助工具类
 */

public class JsonHelper {

	/**
	 * 获取Gson对象
	 */
	public static Gson getGsonObject() {
		GsonBuilder gsonBuilder = new GsonBuilder().disableHtmlEscaping();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		// registerTypeAdapter binds each adapter to exactly the class named here.
		gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());
		gsonBuilder.registerTypeAdapter(Time.class, new SqlTimeTypeAdapter());
		gsonBuilder.registerTypeAdapter(Timestamp.class, new SqlTimestampTypeAdapter());
		gsonBuilder.registerTypeAdapter(java.sql.Date.class, new SqlDateTypeAdapter());
		Gson gson = gsonBuilder.create();
		return gson;
	}

	/**
	 * Java转换为Json的工具
	 */
	public static String toJson(Object obj) {
		String s = null;
		try {
			GsonBuilder gsonBuilder = new GsonBuilder().disableHtmlEscaping();
			gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
			gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());
			gsonBuilder.registerTypeAdapter(Time.class, new SqlTimeTypeAdapter());
			gsonBuilder.registerTypeAdapter(Timestamp.class, new SqlTimestampTypeAdapter());
			gsonBuilder.registerTypeAdapter(java.sql.Date.class, new SqlDateTypeAdapter());
			Gson gson = gsonBuilder.create();
			s = gson.toJson(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * JSON字符串转Java对象的方法
	 */
	public static <T> T fromJson(String jsonStr, Class<T> classOfT) {
		Object o = null;
		try {
			GsonBuilder gsonBuilder = new GsonBuilder().disableHtmlEscaping();
			gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
			gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());
			gsonBuilder.registerTypeAdapter(Time.class, new SqlTimeTypeAdapter());
			gsonBuilder.registerTypeAdapter(Timestamp.class, new SqlTimestampTypeAdapter());
			gsonBuilder.registerTypeAdapter(java.sql.Date.class, new SqlDateTypeAdapter());
			Gson gson = gsonBuilder.create();
			o = gson.fromJson(jsonStr, classOfT);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If parsing failed, o is still null, so the caller gets null.
		return (T) o;
	}

	/**
	 * The caller passes an array class such as Foo[].class. If the JSON parses to a null array,
	 * Arrays.asList throws, and the catch makes the result null.
	 */
	public static <T> List<T> fromJsonList(String jsonStr, Class<T[]> classOfT) {
		List<T> list = null;
		try {
			GsonBuilder gsonBuilder = new GsonBuilder().disableHtmlEscaping();
			gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
			gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());
			gsonBuilder.registerTypeAdapter(Time.class, new SqlTimeTypeAdapter());
			gsonBuilder.registerTypeAdapter(Timestamp.class, new SqlTimestampTypeAdapter());
			gsonBuilder.registerTypeAdapter(java.sql.Date.class, new SqlDateTypeAdapter());
			Gson gson = gsonBuilder.create();
			T[] arr = gson.fromJson(jsonStr, classOfT);
			// Copying into an ArrayList gives a resizable list rather than the fixed-size view
			// from Arrays.asList.
			list = new ArrayList<T>(Arrays.asList(arr));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
}
