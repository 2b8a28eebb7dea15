package com.cydarix.pocketdoc.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 对象转换Helper
 */
public class CastHelper {

	/**
	 * 复制列表
	 */
	public static <T> List<T> castList(Object source, Class<T> classOfT) {
		// A source that is not a List gives an empty list, never null; each element is copied into
		// a new instance of classOfT.
		List<T> ret = new ArrayList<T>();
		if (source instanceof List<?>) {
			List<?> sourceList = (List<?>) source;
			for (Object obj : sourceList) {
				ret.add(cast(obj, classOfT));
			}
			return ret;
		}
		return ret;
	}

	/**
	 * 复制对象
	 */
	public static <T> T cast(Object source, Class<T> classOfT) {
		return cast(source, classOfT, null);
	}

	/**
	 * 复制对象，可以排除String数组中的元素
	 */
	public static <T> T cast(Object source, Class<T> classOfT, String[] excludsArray) {
		if (source == null) {
			return null;
		}
		
		T ret = null;
		try {
			// classOfT needs an accessible no-argument constructor. If creation fails, ret stays
			// null, the copy step below ends in its own catch, and null is returned.
			ret = classOfT.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		CastHelper.cast(source, ret, excludsArray);

		return ret;
	}

	/**
	 * 复制属性
	 */
	public static void cast(Object source, Object target) {
		cast(source, target, null);
	}

	/**
	 * 复制属性，可以排除String数组中的元素
	 */
	public static void cast(Object from, Object to, String[] excludsArray) {
		try {
			List<String> excludesList = null;
			if (excludsArray != null && excludsArray.length > 0) {
				excludesList = Arrays.asList(excludsArray);
			}

			// Get method's
			Method[] fromMethods = getAllMethods(from.getClass());
			// Methods declared on the runtime class and its superclasses (up to Object) are used,
			// subclass methods first, so inherited getters and setters are read and set too.
			Method[] toMethods = getAllMethods(to.getClass());
			Method fromMethod;
			Method toMethod;
			String fromMethodName;
			String toMethodName;

			// For each get method...
			for (int i = 0; i < fromMethods.length; i++) {
				fromMethod = fromMethods[i];
				fromMethodName = fromMethod.getName();
				// Only names starting with "get" pass, and the property name is everything
				// after those three characters.
				if (!fromMethodName.startsWith("get")) {
					continue;
				}

				// If there is a exclude list and included into
				// then jump over
				if (excludesList != null && excludesList.contains(fromMethodName.substring(3).toLowerCase())) {
					// Property names are lower-cased before lookup, so exclude entries must be all
					// lower case. For example, getUserName is excluded by "username".
					continue;
				}

				// Find the correspond set method
				toMethodName = "set" + fromMethodName.substring(3);
				// Setters are matched by name only, and the first declared one wins. Its parameter
				// type is checked only when it is invoked.
				toMethod = findMethodByName(toMethods, toMethodName);

				// If there is no find set method then jump over
				if (toMethod == null) {
					continue;
				}

				// Invoke the get method
				Object value = fromMethod.invoke(from);
				// Jump over null value
				if (value == null) {
					// Null values and empty collections are skipped, so the target keeps whatever
					// value it already had.
					continue;
				}

				// Jump over empty collection
				if (value instanceof Collection) {
					Collection newValue = (Collection) value;
					if (newValue.size() <= 0) {
						continue;
					}
				}

				// Invoke the set method
				try {
					toMethod.setAccessible(true);
					// A type mismatch is logged, and the loop goes on to the next property. Any
					// other exception ends the whole copy through the outer catch.
					toMethod.invoke(to, value);
				} catch (IllegalArgumentException le) {
					le.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Method[] getAllMethods(Class<?> clazz) {
		List<Method> methods = new ArrayList<Method>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			methods.addAll(Arrays.asList(c.getDeclaredMethods()));
		}
		return methods.toArray(new Method[methods.size()]);
	}

	/**
	 * 根据名字找到Method
	 */
	private static Method findMethodByName(Method[] methods, String name) {
		for (int j = 0; j < methods.length; j++) {
			if (methods[j].getName().equals(name)) {
				return methods[j];
			}
		}
		return null;
	}
}
