/*
 * Holds a set of named return values and converts itself to and from JSON through JsonHelper.
 * setValue lowercases each name and keeps Integer, Long, String, Double, Enum and Boolean values
 * as they are. It turns dates into DateHelper strings in the same map and stores every other value
 * as a JSON string in a second map. getValue looks up the lowercased name and converts the value
 * back to the requested class, so a value set as "OrderID" is read with "orderId".
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.util.DateHelper;
import com.cydarix.pocketdoc.util.JsonHelper;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnResult implements Serializable {

  public static ReturnResult parseFromJson(String jsonReturnResult)
    {
        return JsonHelper.fromJson(jsonReturnResult, ReturnResult.class);
    }
  public String toJson()
    {
        return JsonHelper.toJson(this);
    }

  private Map<String, Object> paraValues = new HashMap<String,Object>();
  //保存JSON字符串形式值
  private Map<String, String> paraJsonValues = new HashMap<String, String> ();

  public String getValue(String name)
    {
        return getValue(name, String.class);
    }
  public <T> T getValue(String name, Class<T> classOfT)
    {
	Object t = null;
        // Lowercasing here and in setValue makes lookups case-insensitive; a null name throws
        // NullPointerException at this call.
        String nameLower = name.toLowerCase();
        if (!paraValues.containsKey(nameLower) && !paraJsonValues.containsKey(nameLower))
        {
          // An unknown name only logs to standard output, so t stays null and the method returns
          // null.
          System.out.println("ReturnResult->getValue错误,未找到键值为"+nameLower+"的参数！");
        }
        else if (paraValues.get(nameLower) == null && isSimpleType(classOfT))
        {
          // Stored as JSON or as null: there is no simple value to read, so null is returned.
        }
        else
        {
          // Integer and Long are parsed through Double (a stored Long is returned as is), so "5.0"
          // works and fractions are cut toward zero: "2.9" gives 2.
          if (classOfT == String.class)
          	t = (T)paraValues.get(nameLower).toString();
          else if (classOfT == Boolean.class)
          	t = (T)paraValues.get(nameLower);
          else if (classOfT == Integer.class)
        	t = (T)new Integer((int)Double.parseDouble(paraValues.get(nameLower).toString()));
          else if (classOfT.isEnum()) {
        	// Enum.valueOf needs the stored text to match a constant name exactly; any other text
        	// throws IllegalArgumentException.
        	t = (T)Enum.valueOf((Class<? extends Enum>)classOfT, (String)paraValues.get(nameLower).toString());
          }
          else if (classOfT == Long.class) {
          	Object raw = paraValues.get(nameLower);
          	t = (T)(raw instanceof Long ? (Long)raw : new Long((long)Double.parseDouble(raw.toString())));
          }
          else if (classOfT == Double.class)
          	t = (T)new Double(Double.parseDouble(paraValues.get(nameLower).toString()));
          else if (classOfT == Date.class || classOfT == java.sql.Date.class)
          	t = (T)DateHelper.fromDateTimeString((String)paraValues.get(nameLower).toString());
          else
          {
            // Any class outside isSimpleType, such as a stored list or model object, is read back
            // from the JSON map.
            t = JsonHelper.fromJson(paraJsonValues.get(nameLower).toString(), classOfT);
          }
        }
        return (T) t;
    }

  /**
   * This lists the same classes that setValue stores directly and getValue converts itself, so
   * keep the three in step when adding a type.
   */
  public static boolean isSimpleType(Class<?> c)
    {
        return c == String.class || c == Boolean.class || c == Integer.class || c.isEnum()
                || c == Long.class || c == Double.class || c == Date.class || c == java.sql.Date.class;
    }
  
  /**
   * This reads only the JSON map and parses through an array class, as in getListValue("items",
   * ChatPicture[].class), so the name must have been set with a non-simple value.
   */
  public <T> List<T> getListValue(String name, Class<T[]> classOfT)
  {
      String nameLower = name.toLowerCase();
      return JsonHelper.fromJsonList(paraJsonValues.get(nameLower).toString(),classOfT);
  } 
  
  public void setValue(String name, Object value)
    {
        String nameLower = name.toLowerCase();

        //直接保存可用于直接转为字符串
        if (value instanceof Integer
                || value instanceof Long
                || value instanceof  String
                || value instanceof  Double
                || value instanceof  Enum
                || value instanceof  Boolean)
        {
            paraValues.put(nameLower, value);
            return;
        }
        //特殊处理日期类型,需要存为日期字符串类型
        if (value instanceof java.sql.Date)
        {
            // java.sql.Date is checked before java.util.Date because it is a subclass; if the
            // order were reversed, the java.util.Date overload of DateHelper.toString would handle
            // both.
            paraValues.put(nameLower, DateHelper.toString((java.sql.Date)value));
            return;
        }
        if (value instanceof Date)
        {
            paraValues.put(nameLower, DateHelper.toString((Date)value));
            return;
        }
        // This line is reached for any other object and also for null, since null fails every
        // instanceof test above.
        String jsonStr = JsonHelper.toJson(value);
        paraJsonValues.put(nameLower, jsonStr);
    }
  
	/**
	 * This returns the live map, so entries added through it skip lowercasing, and getValue finds
	 * them only under lowercase keys.
	 */
	public Map<String, Object> getParaValues() {
		return paraValues;
	}
	public void setParaValues(Map<String, Object> values) {
		paraValues = values;
	}

	public Map<String, String> getParaJsonValues() {
		return paraJsonValues;
	}

	public void setParaJsonValues(Map<String, String> paraJsonValues) {
		this.paraJsonValues = paraJsonValues;
	}
}
