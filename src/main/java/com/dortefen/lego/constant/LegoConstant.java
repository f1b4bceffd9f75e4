/*
 * Shared constant values for the logging client: string keys, numeric source and state codes, file
 * names and paths, service class names, user-facing error messages and endpoint URLs. Values are
 * grouped into nested static final classes, so callers reach them as LegoConstant.LegoLog.X with
 * no instance, while a few sit directly on LegoConstant. Nothing here holds state; each value is
 * fixed when the class loads.
 */
package com.dortefen.lego.constant;

import java.io.File;

public final class LegoConstant {
	/**
	 * Holds a single flag key, which shares the actionlog_ prefix used by many LegoLog keys.
	 */
	public final static class Application{
		public static final String ACTIONLOG_SINGLE_FLAG = "actionlog_singled";
	}

	public final static class PreferencesCP {
		public static final String SHARED_NAME = "lego_shared_name";
	} 

	public static final class LegoLog {
		/**
		 * Keys for client and device attributes carry the lego_ prefix; they are plain strings, so
		 * any reader must use the same constant or the exact same text to find a value.
		 */
		public static final String DEV_ID = "lego_devid";// 设备id
		public static final String APP_ID = "lego_appid";
		public static final String BRAND = "lego_brand";// 手机品牌
		public static final String CHANNEL_ID = "lego_channelid";// 渠道号
		public static final String OS = "lego_os";// 平台
		public static final String OSV = "lego_osv";// 平台版本
		public static final String CITY_ID = "lego_cityid";// 城市id
		public static final String RESOLUTION = "lego_resolution";// 分辨率
		public static final String NETTYPE = "lego_apn";// 网络类型
		public static final String UA = "lego_ua";// 客户端信息

		public static final String LAT_ID = "lego_lat";// 纬度
		public static final String LON_ID = "lego_lon";// 经度

		public static final String MACADDRESS = "lego_mac";// mac地址
		public static final String AK47 = "lego_ak47";// sessionid
		public static final String UNIQUE_ID = "lego_uniqueid";// 设备唯一id
		public static final String TIME = "lego_clienttime";// 时间戳

		public static final String SOFTWARE_VERSION = "lego_version";// 版本号(大版本)

		public static final String PRODUCT_ID = "lego_productorid";// 平台源码渠道号
		public static final String CATE_ID = "lego_cateid";// 当前的cateid
		public static final String ACTIONTYPE = "actionlog_actiontype";// 操作类型：
		/**
		 * COOKIE_ID and ACTIONLOG_COOKIEID hold different strings, cookie_id and
		 * actionlog_cookieid, so they name two separate keys rather than one.
		 */
		public static final String COOKIE_ID = "cookie_id";
		public static final String LOG_URL = "action_url";// url页面路径
		public static final String LOG_ACTIONNAME = "action_name";// 打点名字
		public static final String USER_ID = "user_id";
		public static final String BUNDLE_CONTENT = "bundle_content";

		/**
		 * The key is spelled sourse as it stands; the SOURSE_ codes 23, 24 and 25 do not overlap
		 * the STATE_ codes 11 to 16, so a value from one set is never mistaken for one from the
		 * other.
		 */
		public static final String SOURSE = "sourse";
		public static final int SOURSE_HOME_FRONT = 23;
		// 网路恢复
		public static final int SOURSE_NETWORK_RECOVER = 24;

		public static final int SOURSE_LAUNCH_CLIENT = 25;

		public static final String LOG_SEND = "actionlog_send";
		public static final String LOG_SEND_ENTER_APP = "actionlog_send_enter_app";

		public static final String LOCATION_TEXT = "location_text";// 定位信息

		public final static String ACTIONLOG_OPERATE = "actionlog_operate"; // 操作名称
		public final static String PAGETYPE = "actionlog_pagetype"; // 页面类型
		public final static String ACTIONLOG_TRACKURL = "actionlog_trackurl"; // 页面url
		public final static String ACTIONLOG_CATE = "actionlog_cate"; // 分类
		public final static String ACTIONLOG_ADDRESS = "actionlog_address"; // 路径信息
		public final static String ACTIONLOG_COOKIEID = "actionlog_cookieid"; // 传递CookieID的key

		// actionlog定义的状态值
		public static final int STATE_OPEN = 11;
		public static final int STATE_CANCEL = 12;
		public static final int STATE_FORCE_STOPNEXT_SEND = 13;
		public static final int STATE_SEND = 14;
		public static final int STATE_DELAY_OPEN = 15;
		public static final int STATE_FORCE_SEND = 16;

		public final static String ACTIONLOG_REQUEST = "actionlog_request"; // 请求信息

		public final static String ACTIONLOG_BACKUP = "actionlog_backup"; // 备份信息

		public final static String ACTIONLOG_FORCESEND = "actionlog_forcesend";// 强制发送
		/** 离线日志alarm时间间隔 */
		public static final long LOG_ALARM_INTERVAL = 2 * 60 * 1000;

		/**
		 * DATAPOOL, IDPOOL and BACKUP are three different key strings, and only DATAPOOL carries
		 * the actionlog_ prefix.
		 */
		public final static String DATAPOOL = "actionlog_datapool";
		/** 缓冲池,保存写入hashmap log的id */
		public final static String IDPOOL = "idpool";
		public final static String BACKUP = "backup";

		public final static String ACTIONLOG_SEND_PROCESS = "actionlog_send_process";

		public final static String ACTIONLOG_WRITE_BUNDLE = "actionlog_write_bundle";
		public final static String ACTIONLOG_VALUE = "lego_service_value";
		public final static String ACTIONLOG_KEY = "lego_service_key";
		public final static String ACTIONLOG_SAVESTRING = "lego_savestring";
		public final static String ACTIONLOG_SAVEBOOLEAN = "lego_saveboolean";
		public final static String ACTIONLOG_ALARM_SEND = "com.dortefen.lego.clientlog.receiver";// alarm
																							// 定时发送
		public static final String LEGO_OEPNCLIENT_FILENAME = "/openclient.txt";
		/**
		 * File.separator is not a compile-time constant, so the directory paths are computed when
		 * this class loads rather than inlined into callers.
		 */
		public final static String LEGO_OEPNCLIENT_DIR_PATH = File.separator + "openclientdir";
		public final static String LEGO_OEPNCLIENT_ZIP_PATH = "/openclient.zip";
		public static final String LEGO_NORMAL_FILENAME = "/marking.txt";
		public final static String LEGO_NORMAL_DIR_PATH = File.separator + "markingdir";
		public final static String LEGO_NORMAL_ZIP_PATH = "/marking.zip";
		public static final String LEGO_ISOPENCLIENT = "lego_isopenclient";
		public static final String LEGO_ISLOGOUT = "lego_islogout";
		public static final String DATA_DIR = "lego_data_dir";
		public static final String FLAG="f";

	}
	/** 上一次日志发送的时间 */
	public final static String ACTIONLOG_SEND_LOG_TIME = "actionlog_sendlog_time";
	/** 是否有上次退出时没发送出去的日志 */
	public final static String ACTIONLOG_HAS_LOG = "actionlog_haslog";
	/**
	 * A fully qualified class name held as a string, so the compiler does not check it; it must be
	 * edited by hand if that service class is renamed or moved.
	 */
	public final static String ACTION_LOG_OBSERV_SERVICE_CLASS = "com.dortefen.lego.service.LegoReportStrategyService";

	/**
	 * Fixed user-facing messages in Chinese for data errors, server errors, failed connections to
	 * retry, and network problems.
	 */
	public static final String DATA_EXCEPTION = "数据错误，请反馈一下吧";
	public static final String SERVER_EXCEPTION = "系统出问题了，正在抢修";
	public static final String RETRY_EXCEPTION = "网络连接失败，请重试。";
	public static final String NET_EXCEPTION = "网络有问题，请重试";
	/**
	 * CLIENTLOG_URL and CLIENTLOG_OPENCLIENT_URL share host and version path and differ only in
	 * the last segment.
	 */
	public static final String CLIENTLOG_URL = "http://api.lego.example/v1/coke";

	/**
	 * Same rule as the other service class name: renaming that class needs a matching change here.
	 */
	public static final String ACTION_LOG_SEND_SERVICE_CLASS = "com.dortefen.lego.service.LegoSendAndWriteService";
	public static final String CLIENTLOG_OPENCLIENT_URL = "http://api.lego.example/v1/blood";
}
