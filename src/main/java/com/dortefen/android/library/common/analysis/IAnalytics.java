package com.dortefen.android.library.common.analysis;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics facade; callers pair onResume with onPause and onPageStart with onPageEnd.
 */
public interface IAnalytics {

	/**
	 * Activity onPause调用此方法
	 * 
	 * @param context
	 */
	public void onPause(Context context);

	/**
	 * Activity onResume调用此方法
	 * 
	 * @param context
	 */
	public void onResume(Context context);

	/**
	 * 单击事件
	 * 
	 * @param context
	 * @param eventId
	 */
	public void onEvent(Context context, String eventId);

	/**
	 * 扩展设置
	 * 
	 * @param context
	 * @param eventId
	 * @param argsMap
	 */
	public void onEvent(Context context, String eventId,
			HashMap argsMap);

	/**
	 * 扩展设置
	 * 
	 * @param context
	 * @param eventId
	 * @param argsMap
	 * @param time
	 */
	public void onEventValue(Context context, String eventId,
			Map<String, String> argsMap, int time);

	/**
	 * 页面开始调用
	 * 
	 * @param pageName
	 */
	public void onPageStart(String pageName);

	/**
	 * 页面结束调用
	 * 
	 * @param pageName
	 */
	public void onPageEnd(String pageName);

}
