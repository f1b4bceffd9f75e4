/*
 * Singleton that passes SharedPreferences reads and writes to UXSPUtil after rewriting each file
 * name. Because put, get, getAll and clear all use the same rewrite, the same logical name always
 * reaches the same physical file.
 */
package com.yx.common.manager;

import android.content.Context;

import com.yx.utils.UXSPUtil;

import java.util.Map;

/**
 * SharePreference数据操作类
 */
public class SPManager {

	/**
	 * Holder idiom: the JVM builds the instance lazily and thread-safely when getInstance is first
	 * called.
	 */
	private static class SingletonStaticInternalClass {
		private static final SPManager instance = new SPManager();
	}

	private SPManager() {
	}

	public static SPManager getInstance() {
		return SingletonStaticInternalClass.instance;
	}

	public void put(Context context, String fileName, String key, Object object) {
		fileName = translate2PrivateFileName(fileName);
		UXSPUtil.put(context, fileName, key, object);
	}

	public Object get(Context context, String fileName, String key, Object defaultObject) {
		fileName = translate2PrivateFileName(fileName);
		return UXSPUtil.get(context, fileName, key, defaultObject);
	}

	/**
	 * 将当前的FileName转换为基于UserId的私有SP文件。，每一个用户分别保存自己的数据。
	 * 文件名为 userId + fileName;
	 */
	private String translate2PrivateFileName(String fileName) {
		// The prefix comes from getUserID; String.valueOf would turn a null id into the text
		// "null" rather than throwing.
		String param_str = getUserID();
		String temp = new StringBuilder(String.valueOf(param_str)).append(fileName).toString();
		return temp;
	}

	private String getUserID() {
		String param_str = "";
		return param_str;
	}

	public Map<String, ?> getAll(Context context, String fileName) {
		fileName = translate2PrivateFileName(fileName);
		return UXSPUtil.getAll(context, fileName);
	}

	public void clear(Context context, String fileName) {
		fileName = translate2PrivateFileName(fileName);
		UXSPUtil.clear(context, fileName);
	}

}
