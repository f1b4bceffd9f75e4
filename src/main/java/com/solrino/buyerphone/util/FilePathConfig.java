/*
 * Holds the database, log, image and cache directory paths as static values, each set once and
 * then read from anywhere. Each getter returns null until its matching setter has run.
 */
package com.solrino.buyerphone.util;

public class FilePathConfig {

	/**
	 * 数据路径
	 */
	private static String DB_PATH;

	/**
	 * 日志存放路径
	 */
	private static String LOG_PATH;

	/**
	 * 图片路径
	 */
	private static String IMG_PATH;

	/**
	 * 缓存路径
	 */
	private static String CACHE_PATH;

	/**
	 * 数据库路径
	 */
	public static String getDB_PATH() {
		return DB_PATH;
	}

	public static void setDB_PATH(String dB_PATH) {
		// A second call throws even when the value is the same, so each path can be set only once.
		// The other three setters repeat this guard.
		if (DB_PATH != null) {
			throw new RuntimeException("重复设置路径");
		}
		DB_PATH = dB_PATH;
	}

	/**
	 * log路径
	 */
	public static String getLOG_PATH() {
		return LOG_PATH;
	}

	public static void setLOG_PATH(String lOG_PATH) {
		if (LOG_PATH != null) {
			throw new RuntimeException("重复设置路径");
		}
		LOG_PATH = lOG_PATH;
	}

	// 图片路径
	public static String getIMG_PATH() {
		return IMG_PATH;
	}

	public static void setIMG_PATH(String iMG_PATH) {
		if (IMG_PATH != null) {
			throw new RuntimeException("重复设置路径");
		}
		IMG_PATH = iMG_PATH;
	}

	// 缓存路径
	public static String getCACHE_PATH() {
		return CACHE_PATH;
	}

	public static void setCACHE_PATH(String cACHE_PATH) {
		if (CACHE_PATH != null) {
			throw new RuntimeException("重复设置路径");
		}
		CACHE_PATH = cACHE_PATH;
	}

}
