/*
 * Carries a call's outcome back to the caller: a failure flag with error text plus one result,
 * written by setValue and read back by getValue or getListValue with the same type. Strings and
 * JSON pass through WebServiceHelper encoding on the way in and decoding on the way out. The
 * permission-denied state lives in intValue, so it interacts with Integer and Boolean results.
 */
package com.cydarix.pocketdoc.ws;

import com.cydarix.pocketdoc.util.JsonHelper;
import com.cydarix.pocketdoc.util.WebServiceHelper;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a call with three slots: intValue carries Integer, Boolean and the permission-denied
 * marker; strValue carries String, Long, Double and Enum; jsonValue carries everything
 * else as encoded JSON. Values sharing a slot overwrite each other.
 */
public class WSResponse implements Serializable {
	private Boolean isFailed = false;
	private String errorMsg = "";
	private Integer intValue = 0;
	private String strValue = "";
	private String jsonValue = "";
	
	public <T> T getValue(Class<T> classOfT) {
		Object result;
		if (classOfT == Integer.class) {
			result = this.intValue;
		} else if (classOfT == Long.class) {
			// The default empty strValue makes Long.parseLong throw NumberFormatException if no
			// Long, Double or Enum was set.
			result = Long.parseLong(this.strValue);
		} else if (classOfT == String.class) {
			result = WebServiceHelper.decodeString(strValue);
		} else if (classOfT.isEnum()) {
			result = Enum.valueOf((Class<Enum>) classOfT, strValue);
		} else if(classOfT == Double.class ){
			result = Double.parseDouble(strValue);
		} else if (classOfT == Boolean.class) {
			// Only 1 reads as true, so a permission-denied marker in intValue reads as false.
			result = (this.intValue == 1) ? true : false;
		} else {
			String jsonStr = jsonValue;
			result = JsonHelper.fromJson(WebServiceHelper.decodeString(jsonStr,true), classOfT);
		}
		return (T) result;
	}

	public <T> List<T> getListValue(Class<T[]> classOfT) {
		String jsonStr = jsonValue;
		return JsonHelper.fromJsonList(WebServiceHelper.decodeString(jsonStr,true), classOfT);
	}

	public void setValue(Object value) {
		// A null value changes nothing, leaving earlier slot contents in place.
		if (value != null) {
			if (value instanceof Integer)
				intValue = (Integer) value;
			else if (value instanceof Long) {
				strValue = value.toString();
			} else if (value instanceof java.lang.String) {
				String newStrValue = value.toString();
				newStrValue = WebServiceHelper.encodeString(newStrValue);
				strValue = newStrValue;
			} else if (value instanceof Double) {
				strValue = value.toString();
			} else if (value instanceof Enum) {
				strValue = value.toString();
			} else if (value instanceof Boolean) {
				Boolean bValue = (Boolean) value;
				intValue = bValue ? 1 : 0;
			} else {
				String jsonStr = JsonHelper.toJson(value);
				jsonStr = WebServiceHelper.encodeString(jsonStr,true);
				jsonValue = jsonStr;
			}
		}
	}
	
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setIsFailed(Boolean isFailed) {
		this.isFailed = isFailed;
	}
	
	public Boolean getIsFailed() {
		return isFailed;
	}

	public void setIntValue(Integer intValue) {
		this.intValue = intValue;
	}

	public Integer getIntValue() {
		return intValue;
	}

	public void setStrValue(String strValue) {
		this.strValue = strValue;
	}

	public String getStrValue() {
		return strValue;
	}

	public void setJsonValue(String jsonValue) {
		this.jsonValue = jsonValue;
	}

	public String getJsonValue() {
		return jsonValue;
	}

	/**
	 * Returns the same flag as getIsFailed.
	 */
	public Boolean isFailed() {
		return isFailed;
	}
	
	public void setFailed() {
		isFailed = true;
	}

	public void setSuccessful() {
		isFailed = false;
	}
	
	public Boolean isPermissionDenied() {
		return intValue == -999;
	}
	
	public void setPermissonDenied(Boolean val) {
		// Clearing resets intValue only when it holds the marker, so an integer result set
		// afterwards survives; setting it overwrites any integer or boolean result.
		if (val)
			intValue = -999;
		else if (intValue == -999)
			intValue = 0;
	}
}
