package com.dortefen.android.library.hybrid.config;

/**
 * js工程配置
 *
 */
public class HybridConfig {

	/**
	 * 是否打印js日志
	 */
	public static boolean showJsLog;
}
