package com.dortefen.bangbang.uicomponents.colorfulpicture.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static helpers around one shared Gson instance.
 */
public class JsonUtils {

	private static Gson gson = new Gson();

	public static <T> T getDataFromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
	
	public static Object getDataFromJson(String json, Type clazz) {
		return gson.fromJson(json, clazz);
	}

	public static <T> List<T> getListFromJson(String listJson, Class<T> clazz) {

		List<T> list = new ArrayList<T>();
		// T is erased at runtime, so the elements are read as an array of clazz and copied into the list.
		@SuppressWarnings("unchecked")
		T[] array = gson.fromJson(listJson, (Class<T[]>) Array.newInstance(clazz, 0).getClass());
		list = array == null ? null : new ArrayList<T>(Arrays.asList(array));

		return list;
	}

	public static <T> String makeDataToJson(T obj) {
		return gson.toJson(obj);
	}

}
