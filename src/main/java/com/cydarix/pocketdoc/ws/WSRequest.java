/*
 * Carries a named web-service call: setValue sorts each argument by runtime type into one of two
 * maps, and getValue or getListValue reverses that choice from the type the caller asks for.
 * Simple values go into paraValues as raw values or encoded text, and everything else goes into
 * paraJsonValues as encoded JSON. Names are lower-cased on both sides, so lookups ignore case. The
 * whole object, including method name and client info, travels as JSON through parseFromJson and
 * toJson.
 */
package com.cydarix.pocketdoc.ws;

import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.util.DateHelper;
import com.cydarix.pocketdoc.util.JsonHelper;
import com.cydarix.pocketdoc.util.WebServiceHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WSRequest implements Serializable {
	private Map<String,Object> paraValues;
	private Map<String,String> paraJsonValues;
	private String methodName;
	private WSClientInfo clientInfo;

	public WSRequest() {
		this.paraValues = new HashMap<String,Object>();
		this.paraJsonValues = new HashMap<String,String>();
		this.methodName = "";
		this.clientInfo = new WSClientInfo();
	}
	
	public static WSRequest parseFromJson(String jsonRequest) {
		return JsonHelper.fromJson(jsonRequest, WSRequest.class);
	}
	
	public String toJson() {
		return JsonHelper.toJson(this);
	}
	
	public String getValue(String name) {
		return getValue(name,String.class);
	}
	
	public <T> T getValue(String name, Class<T> classOfT) {
		Object result;
		String key = name.toLowerCase();

		if (paraValues.containsKey(key) || paraJsonValues.containsKey(key)) {
			if (paraValues.get(key) == null && ReturnResult.isSimpleType(classOfT)) {
				// Stored as JSON or as null: there is no simple value to read, so null is returned.
				result = null;
			} else if (classOfT == String.class) {
				String strValue = paraValues.get(key).toString();
				result = WebServiceHelper.decodeString(strValue);
			} else if (classOfT == Boolean.class) {
				Boolean flag = false;
				String text = paraValues.get(key).toString();
				// Any other text, such as "no" or "2", leaves the flag false rather than failing.
				if (text.equalsIgnoreCase("yes") || text.equalsIgnoreCase("true") || text.equalsIgnoreCase("1") || text.equalsIgnoreCase("1.0"))
					flag = true;
				result = flag;
				
			} else if (classOfT == Integer.class) {
				// Parsing through double accepts text like "5.0" and truncates fractions, so "3.7"
				// becomes 3.
				result = (int)Double.parseDouble(paraValues.get(key).toString());
			} else if (classOfT.isEnum()) {
				// The stored text must match a constant name exactly, or Enum.valueOf throws
				// IllegalArgumentException.
				result = Enum.valueOf((Class<Enum>) classOfT, paraValues.get(key).toString());
			} else if (classOfT == Long.class) {
				Object raw = paraValues.get(key);
				// A Long kept from setValue is returned as is; text such as "12.0" goes through
				// double and is truncated to 12.
				result = raw instanceof Long ? (Long) raw : (long) Double.parseDouble(raw.toString());
			} else if (classOfT == Double.class) {
				result = Double.parseDouble(paraValues.get(key).toString());
			} else if (classOfT == java.sql.Date.class || classOfT == java.util.Date.class) {
				result = DateHelper.fromDateTimeString(paraValues.get(key).toString());
			} else {
				// Types not listed above are looked up only in the JSON map and decoded before
				// parsing.
				String jsonStr = paraJsonValues.get(key).toString();
				result = JsonHelper.fromJson(WebServiceHelper.decodeString(jsonStr,true), classOfT);
			}

		} else {
			// A missing key is logged to standard output and yields null instead of an exception.
			System.out.println("WSRequest->getValue错误,未找到键值为" + key + "的参数！");
			result = null;
		}
		return (T) result;
		
	}
	
	public <T> List<T> getListValue(String name, Class<T[]> classOfT) {
		String key = name.toLowerCase();
		// Only the JSON map is read, so the list must have been stored by setValue's JSON branch.
		String jsonStr = paraJsonValues.get(key).toString();
		return JsonHelper.fromJsonList(WebServiceHelper.decodeString(jsonStr,true), classOfT);
	}
	
	public void setValue(String name,Object value) {
		String key = name.toLowerCase();
		
		if (value instanceof Integer || value instanceof Long || value instanceof Double || value instanceof Enum || value instanceof Boolean) {
			paraValues.put(key,value);
		} else if (value instanceof String) {
			String strValue = value.toString();
			strValue = WebServiceHelper.encodeString(strValue);
			paraValues.put(key, strValue);
		} else if (value instanceof java.sql.Date) {
			paraValues.put(key, DateHelper.toString((java.sql.Date)value));
		} else if (value instanceof java.util.Date) {
			paraValues.put(key, DateHelper.toString((java.util.Date)value));
		} else {
			String jsonStr = JsonHelper.toJson(value);
			jsonStr = WebServiceHelper.encodeString(jsonStr,true);
			paraJsonValues.put(key,jsonStr);
		}
		
	}

	public Map<String,Object> getParaValues() {
		return paraValues;
	}

	/**
	 * A replacement map is used as given, so its keys must already be lower-case for getValue to
	 * find them.
	 */
	public void setParaValues(Map<String,Object> values) {
		this.paraValues = values;
	}

	public Map<String,String> getParaJsonValues() {
		return paraJsonValues;
	}

	public void setParaJsonValues(Map<String,String> paraJsonValues) {
		this.paraJsonValues = paraJsonValues;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public WSClientInfo getClientInfo() {
		return clientInfo;
	}

	public void setClientInfo(WSClientInfo clientInfo) {
		this.clientInfo = clientInfo;
	}

}
