package com.yx.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences by file name: the value's type picks the typed put and get.
 */
public class UXSPUtil {

	public static void put(Context context, String fileName, String key, Object object) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, String.valueOf(object));
		}
		editor.apply();
	}

	public static Object get(Context context, String fileName, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
	}

	public static Map<String, ?> getAll(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getAll();
	}

	public static void clear(Context context, String fileName) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
	}
}
