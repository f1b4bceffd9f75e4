/*
 * Copies values between objects, Maps and org.json objects by reflection on the class's own
 * declared get and set methods. Getters become keys with the first letter lowercased and string
 * values; JSON text becomes a map of strings that is fed to matching setters. A method that fails
 * is logged and skipped, so results may be partial.
 */
package com.solrino.buyerphone.util;

import com.solrino.library.util.LogUtil;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
	
	private static final String TAG="JsonHandler";

	/**
	 * 实体对象转成Map
	 * 
	 * @param object 实体对象
	 */
	public static Map toMap(Object object) {
		Map map = new HashMap();
		// Declared methods only, so inherited getters and setters are not seen.
		Method[] methods = object.getClass().getDeclaredMethods();
		for (Method method : methods) {
			try {
				if (method.getName().startsWith("get")) {
					String field = method.getName();
					field = field.substring(field.indexOf("get")+3);
					// For example getCarName gives carName; a method named just get leaves an
					// empty name, whose charAt throws and is caught.
					field = field.toLowerCase().charAt(0) + field.substring(1);
					Object value = method.invoke(object, (Object[])null);
					// Null becomes an empty string and every other value its toString, so numbers
					// arrive as text.
					map.put(field, value==null?"":value.toString());
				}
			} catch (Exception e) {
				LogUtil.w(TAG,e.getMessage());
			}
		}
		return map;
	}

	/**
	 * 将json格式的字符串转成Map对象
	 * 
	 * @param jsonStr
	 * @throws JSONException
	 */
	public static Map toMap(String jsonStr) throws JSONException {
		JSONObject jObj = new JSONObject(jsonStr);
		Map result = new HashMap();
		Iterator iterator = jObj.keys();
		String key = null;
		String value = null;
		
		while (iterator.hasNext()) {
			key = (String) iterator.next();
			value = jObj.getString(key);
			result.put(key, value);
		}
		return result;
	}

	/**
	 * 将实体对象转成Json对象
	 * 
	 * @param object
	 */
	public static JSONObject toJSON(Object object) {
		return new JSONObject(toMap(object));
	}

	/**
	 * 将Map对象通过反射机制转换成Java对象
	 * @param object
	 * @param data
	 */
	public static Object toJavaBean(Object object, Map data) {
		Method[] methods = object.getClass().getDeclaredMethods();
		for (Method method : methods) {
			try {
				if (method.getName().startsWith("set")) {
					String field = method.getName();
					field = field.substring(field.indexOf("set") + 3);
					field = field.toLowerCase().charAt(0) + field.substring(1);
					// A key absent from data passes null; a setter whose parameter type does not
					// accept the value throws, is logged, and leaves its field unchanged.
					method.invoke(object, new Object[] { data.get(field) });
				}
			} catch (Exception e) {
				LogUtil.w(TAG, e.getMessage());
			}
		}
		return object;
	}
	/**
     * 通用的json转对象方法
     * @param object  要填充的对象
     * @param result  json字符串
     * @throws ParseException
     * @throws JSONException
     */
	public static void toJavaBean(Object object,String result) throws ParseException, JSONException {
        JSONObject jsonObject = new JSONObject(result);
        Map mapData=toMap(jsonObject.toString());
        toJavaBean(object, mapData);
    }

}
