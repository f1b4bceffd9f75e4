/*
 * Global parameters in two forms. Static fields carry version, channel and platform identifiers,
 * dial mode codes, socket operation codes, message control IDs and notification IDs. A singleton
 * carries mutable process state: a Context, the current push message bean and a nickname. The
 * static final String and int fields are compile-time constants, so callers compile their values
 * in and must be rebuilt when they change. The non-final statics can be reassigned at runtime by
 * any code.
 */
package com.yx.common;

import android.content.Context;

import com.yx.model.common.USDKPushMessageBean;

/**
 * 全局的参数
 */
public class USDKGlobalDfineParam {
	//API版本
	public final static String APIV = "1";
	/** 客户端驱动版本号 */
	public static String PV = "1";
	/** sdk版本号 */
	public static String UXIN_CALL_SDK_VERSION = "4.0.1";
	/**
	 * Starts as an empty string and is not final.
	 */
	public static String APP_KEY = "";
	/** 客户端版本号 */
	public static String UXIN_CALL_APP_VERSION = "58_SDK_0_1";
	/** sdk下载渠道标示id */
	public static String UXIN_CALL_BRAND_ID = "58";
	/** 号码key 以渠道ID为区分 */
	public static String UXIN_CALL_SDK_P = "Uxin_58";
	/** 客户端平台 */
	public static String UXIN_CALL_SDK_PV = "android";
	/** 用户ID */
	public static String UXIN_CALL_SDK_U = "5998";
	/** 拨打电话类型 */
	public static String callType;

	/** 拨号方式 */
	public static int OUT_CALL_TYPE_OTT = 1;
	/**
	 * Codes 2 and 3 go as callMode to the manager's three-argument dial method; the other dial
	 * overloads always send OTT, 1.
	 */
	public static int OUT_CALL_TYPE_DIRECT = 2;
	public static int OUT_CALL_TYPE_BACK = 3;
	
	/** 第三方用户key，用于第三方用户的区分 */
	public static String UXIN_OTHER_KEY = "58";

	/** 登录协议 */
	public static final int SOCKET_LOGIN_STATUS_OP = 0x01;
	/** 0为内部消息类型 */
	public static final int SOCKET_INTERNAL_TYPE = 0x0;
	/** 用于标识SOCKET操作过程 */
	public static final int SOCKET_CONNET_OP = 5;
	/** 强制关闭SOCKET连接 */
	public static final int SOCKET_COMPULSORY_OP = 6;
	/** 强制服务关闭*/
	public static final int SOCKET_SERVICE_STOP_OP = 7;

	/** 在协议当中对应的呼叫服务，用于外部调用通知SOCKET流程 */
	public static final int SOCKET_CALL = 0x0A;


	/** 心跳消息控制ID */
	public static final int HEARTBEAT_ID = 10001;
	/** 心跳返回消息控制ID */
	public static final int HEARTBEAT_BACK_ID = 10002;
	/** 用于重连的控制ID */
	public static final int TCP_LOGIN_ID = 10003;
	
	/** 呼出呼入标志 */
	//####################################################### Start
	public static final String UXIN_CALL_IN = "CALL_IN";
	public static final String UXIN_CALL_OUT = "CALL_OUT";
	//####################################################### End
	
	/**
	 * 下拉状态栏参数
	 */
	//点击应答按钮的跳转
	public static final int ACTION_TO_INCALL = 0x2774;
	
	/** 下拉状态栏下拉动作被点击ID(默认)*/
	public static final int PULL_ACTION_ID_DOWN = 0x2775;
	/**
	 * Notification and action IDs run from 0x2774 to 0x277c in order, so each is distinct.
	 */
	public static final int PULL_ACTION_ID_SHARE = 0x2776;
	// 电话来电提示栏(普通)
	public static final int NOTIFICATION_ID_INCOMMING_NORMAL = 0x2777;
	// 电话来电提示栏(大头像)
	public static final int NOTIFICATION_ID_INCOMING_BIG_VIEW_ACTION = 0x2778;
	// 电话来电提示栏(小头像)
	public static final int NOTIFICATION_ID_INCOMING_HEAD_VIEW_ACTION = 0x2779;
	// 电话来电提应答并进入接听(小头像)
	public static final int NOTIFICATION_ID_ANSWER = 0x277a;
	// 弹窗挂断
	public static final int NOTIFICATION_ID_HANGUP = 0x277b;
	// 电话接听提示栏(普通)
	public static final int NOTIFICATION_ID_INCALL_NORMAL = 0x277c;
	/**
	 * Public mutable static starting at 0, with no synchronization here.
	 */
	public static int SN = 0;
	
	/**
	 * Same lazy holder pattern as the manager's singleton.
	 */
	private static class SingletonStaticInternalClass{
		private final static USDKGlobalDfineParam instance = new USDKGlobalDfineParam();
	}
	
	public static USDKGlobalDfineParam getInstance(){
		return SingletonStaticInternalClass.instance;
	}

	/**
	 * 上下文对象
	 */
	private Context mContext = null;

	/**
	 * Returns null until setContext has run; otherwise the last context that was set.
	 */
	public Context getContext() {
		return mContext;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	private void initParam(Context context){
	}

	/**
	 * Starts as a fresh bean, so the getter returns non-null unless null is set explicitly.
	 */
	private USDKPushMessageBean pushMessageBean = new USDKPushMessageBean();

	public USDKPushMessageBean getPushMessageBean() {
		return pushMessageBean;
	}

	public void setPushMessageBean(USDKPushMessageBean pushMessageBean) {
		this.pushMessageBean = pushMessageBean;
	}

	/**
	 * Null until setSettingNickName is called.
	 */
	private String settingNickName = null;

	public String getSettingNickName() {
		return settingNickName;
	}

	public void setSettingNickName(String settingNickName) {
		this.settingNickName = settingNickName;
	}

}
