/*
 * Holds the database file name, the schema version, the column names of the count table and the
 * statistics key strings grouped by feature area. SDKCountUtil takes the table and column names
 * from BookTableMetaData when it inserts, queries and deletes rows. The file name is
 * UXIN_OTHER_KEY from USDKGlobalDfineParam followed by "count.db".
 */
package com.yx.sdkcount;

import android.provider.BaseColumns;

import com.yx.common.USDKGlobalDfineParam;

/**
 * 收集sdk使用情况
 * @function 收集sdk使用情况
 * @attention 使用数据库
 *
 */
public interface ISDKCountMetaData {
	// Database Name
	public static final String DB_NAME = USDKGlobalDfineParam.UXIN_OTHER_KEY + "count.db"; //数据库文件名

	// Database Version
	public static final int VERSION = 1; //数据库版本
	
	// Database Columns
	public interface BookTableMetaData extends BaseColumns {
		/**
		 * Because BookTableMetaData extends BaseColumns, the _ID and _COUNT column names are
		 * inherited alongside these.
		 */
		public static final String TABLE_NAME = "count"; //数据库表
		public static final String DID = "did";//设备号
		public static final String KEY = "key"; //数据统计标识
		public static final String VALUE = "value"; //统计值
		public static final String PV = "pv";
		/**
		 * A column name; inside BookTableMetaData it hides the outer VERSION, so the schema number
		 * must be read as ISDKCountMetaData.VERSION.
		 */
		public static final String VERSION = "version";//SDK版本号
		/**
		 * SDKCountUtil writes st as a decimal string in its timed insert but as a long in its
		 * key-and-value insert.
		 */
		public static final String STARTTIME = "st"; //开始时间
		public static final String ENDTTIME = "et";

	}
	
	public static interface NETWORK {
		public static final String CONNECTING = "sdknetwork_connecting"; //连接某呼叫中心
		/**
		 * CONNECTING_RING and CONNECTING_ANSWER are short values "1" and "2" rather than keys, the
		 * same strings as ENDCALL_NORMALL and ENDCALL_ABNORMALL.
		 */
		public static final String CONNECTING_RING = "1"; //接听对方
		public static final String CONNECTING_ANSWER = "2"; //接听双方
		public static final String NETWORK_ERROR = "sdknetwork_error"; //连接某呼叫中心时网络出现异常
	}
	
	public static interface RING {
		public static final String MAILLIST = "sdkcall _getLocalMailList"; //网络获取呼叫中心
		public static final String TOTAL = "sdkcall_total"; //收到远端呼叫通知总数
		public static final String CALLERNAME = "sdkcall_callerName"; //收到被叫呼叫信息总数
		public static final String SHOW = "sdkshow"; //显示呼叫界面
		public static final String HIDE = "sdkring_hide"; //隐藏呼叫界面
		public static final String HANGUP = "sdkring_hangup"; //挂断电话
		public static final String ANSWER = "sdkring_answer"; //接听
	}
	public static interface ANSWER {
		public static final String HIDE = "sdkanswer_hide"; //隐藏呼叫界面
		public static final String SPEAKER = "sdkanswer_speaker"; //免提打开
		public static final String MUTE = "sdkanswer_mute"; //静音开关
		public static final String HANGUP = "sdkanswer_hangup"; //通话中挂断
	}
	
	public static interface ENDCALL {
		public static final String ENDCALL_NORMALL = "1"; //正常通话结束
		public static final String ENDCALL_ABNORMALL = "2"; //异常通话结束
		public static final String ENDCALL = "sdkendcall_connecting"; //通话结束
		public static final String SDKBASE = "sdkbase";
	}
	public static interface WBPUSHNEW {
		public static final String REJECT_PV = "weibo_sdkPushnewReject_pv"; //页面浏览
		public static final String REJECT_UV = "weibo_sdkPushnewReject_uv"; 
		public static final String REJECT_DOWNLOAD = "weibo_sdkPushnewReject_download"; 
		public static final String ANSWER_PV = "weibo_sdkPushnewAnswer_pv"; //页面浏览
		public static final String ANSWER_UV = "weibo_sdkPushnewAnswer_uv"; 
		public static final String ANSWER_DOWNLOAD = "weibo_sdkPushnewAnswer_download";
		public static final String ANSWER_SHARE = "weibo_sdkPushnewAnswer_share"; //接听分享 
	}
}
