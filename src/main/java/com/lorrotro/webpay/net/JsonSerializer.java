/*
 * Converts an object graph to a JSON string by walking it recursively into one org.json
 * JSONStringer. toJson creates the stringer, and writeValue dispatches on the runtime type.
 * Booleans, numbers, strings and characters become plain values. Arrays and collections become
 * JSON arrays through writeArray and writeCollection, and maps become objects through writeMap.
 * Any other object becomes a JSON object built from its declared fields that have a matching
 * getter. The helpers write into the same stringer and call back into writeValue, so nested values
 * are emitted in order. Errors are printed rather than thrown.
 */
package com.lorrotro.webpay.net;

import cn.pelderix.meetoftuhao.StringDecoder;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 对象转为JSON字符串的处理类
 */
public final class JsonSerializer {

	private static String prefix = StringDecoder.decode("");

	/**
	 * 对象转JSON
	 */
	public static String toJson(Object object) {
		JSONStringer jsonStringer = new JSONStringer();
		writeValue(jsonStringer, object);
		return jsonStringer.toString();
	}

	private static void writeValue(JSONStringer jsonStringer, Object value) {
		// a JSONObject is never treated as null here, any other value only when it is null
		if (value instanceof JSONObject ? JSONObject.NULL.equals(value) : null == value) {
			try {
				jsonStringer.value(null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Class<?> type = value.getClass();
			// booleans, numbers, strings and characters are written as plain values
			boolean simpleType = type != null
					&& (boolean.class.isAssignableFrom(type) || Boolean.class.isAssignableFrom(type)
							|| byte.class.isAssignableFrom(type) || short.class.isAssignableFrom(type)
							|| int.class.isAssignableFrom(type) || long.class.isAssignableFrom(type)
							|| float.class.isAssignableFrom(type) || double.class.isAssignableFrom(type)
							|| Number.class.isAssignableFrom(type)
							|| String.class.isAssignableFrom(type) || char.class.isAssignableFrom(type)
							|| Character.class.isAssignableFrom(type));
			if (simpleType) {
				try {
					// Boxed values reach this branch, for example an Integer or Double, and
					// JSONStringer writes them as JSON numbers or booleans and strings as quoted
					// text.
					jsonStringer.value(value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (isArrayType(type)) {
				writeArray(jsonStringer, value);
			} else if (isCollectionType(type)) {
				writeCollection(jsonStringer, (Collection<?>) value);
			} else if (isMapType(type)) {
				writeMap(jsonStringer, (Map<?, ?>) value);
			} else {
				// Only fields declared on the runtime class are visited, since getDeclaredFields
				// excludes inherited fields.
				try {
					jsonStringer.object();
					Class<?> clazz = value.getClass();
					Method[] methods = clazz.getDeclaredMethods();
					Field[] fields = clazz.getDeclaredFields();
					for (Field field : fields) {
						try {
							String fieldTypeName = field.getType()
									.getSimpleName();
							String fieldGetName = parseGetMethodName(field
									.getName());
							// The getter must be declared on this class, because hasMethod
							// searches declared methods, and it must be public, because getMethod
							// finds only public methods; otherwise the inner catch drops the
							// field.
							if (!hasMethod(methods, fieldGetName)) {
								continue;
							}
							Method fieldGetMet = clazz
									.getMethod(fieldGetName);
							Object fieldVal = fieldGetMet.invoke(value);
							// When the field's simple type name equals the decoded name, the value
							// is cast to Date and formatted in Locale.US; a failed cast or a null
							// value throws, and the field is left out.
							if (StringDecoder.decode("").equals(fieldTypeName)) {
								SimpleDateFormat format = new SimpleDateFormat(
										StringDecoder.decode(""), Locale.US);
								fieldVal = format.format((Date) fieldVal);
							}
							// The key is written only after the getter and formatting succeed, so
							// a field that fails above leaves no key behind.
							jsonStringer.key(field.getName());
							writeValue(jsonStringer, fieldVal);
						} catch (Exception e) {
							// a field that cannot be read is left out
						}
					}
					jsonStringer.endObject();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * java.lang.reflect.Array handles primitive arrays such as int[] too, boxing each element
	 * before it goes to writeValue.
	 */
	private static void writeArray(JSONStringer jsonStringer, Object value) {
		try {
			jsonStringer.array();
			int length = Array.getLength(value);
			for (int i = 0; i < length; i++) {
				writeValue(jsonStringer, Array.get(value, i));
			}
			jsonStringer.endArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void writeCollection(JSONStringer jsonStringer,
			Collection<?> coll) {
		try {
			jsonStringer.array();
			Iterator<?> iterator = coll.iterator();
			while (iterator.hasNext()) {
				writeValue(jsonStringer, iterator.next());
			}
			jsonStringer.endArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void writeMap(JSONStringer jsonStringer, Map<?, ?> map) {
		try {
			jsonStringer.object();
			Iterator<?> iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
				// Each key must be a String; any other key throws ClassCastException, which is
				// printed and ends the map early.
				jsonStringer.key((String) entry.getKey());
				writeValue(jsonStringer, entry.getValue());
			}
			jsonStringer.endObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean isArrayType(Class<?> type) {
		return type != null && type.isArray();
	}

	private static boolean isCollectionType(Class<?> type) {
		return type != null && Collection.class.isAssignableFrom(type);
	}

	private static boolean isMapType(Class<?> type) {
		return type != null && Map.class.isAssignableFrom(type);
	}

	/**
	 * Example: for a field named amount, the result is the decoded prefix followed by Amount; a
	 * null or empty name gives null.
	 */
	private static String parseGetMethodName(String fieldName) {
		String getterPrefix = StringDecoder.decode("");
		if (null == fieldName || "".equals(fieldName)) {
			return null;
		}
		String firstLetter = fieldName.substring(0, 1).toUpperCase();
		String rFieldName = getterPrefix + firstLetter + fieldName.substring(1);
		return rFieldName;
	}

	/**
	 * This is a linear search that matches by name only, so any overload with that name counts as
	 * found.
	 */
	private static boolean hasMethod(Method[] methods, String methodName) {
		boolean result = false;
		for (Method method : methods) {
			if (methodName.equals(method.getName())) {
				result = true;
				break;
			}
		}
		return result;
	}

}
