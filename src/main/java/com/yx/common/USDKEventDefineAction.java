/*
 * String constants shared by senders and receivers of broadcasts and activity intents. One is the
 * broadcast action sent once the TCP connection is ready to dial. The rest are Bundle or extra
 * keys for caller and called numbers, call type and UIDs in dial broadcasts, and for the login,
 * outgoing-call and incoming-call screens. Matching is by exact string, and some values differ
 * from their constant names: the dial-mode key's value ends in CALL_TYPE_KEY, and the activity
 * keys drop the ACT segment.
 */
package com.yx.common;

/**
 * 定义拨号相关的广播事件
 */
public class USDKEventDefineAction {
	
	//tcp连接成功之后的广播
	public final static String USDK_TCP_CONNECTION_RECEIVER_ACTION = "com.yx.dial.tcp.connected.to.dial";
	/** 拨号接受广播 */
	public final static String USDK_DIAL_RECEIVER_BUNDLE_KEY = "USDK_DIAL_RECEIVER_BUNDLE_KEY";
	/** 主叫方账号 */
	public final static String USDK_DIAL_RECEIVER_BUNDLE_CALLERNO_KEY = "USDK_DIAL_RECEIVER_BUNDLE_CALLERNO_KEY";
	/** 被叫方账号 */
	public final static String USDK_DIAL_RECEIVER_BUNDLE_CALLEDNO_KEY = "USDK_DIAL_RECEIVER_BUNDLE_CALLEDNO_KEY";
	/**
	 * Key for the call type in the dial bundle, read together with the caller and called number
	 * keys.
	 */
	public final static String USDK_DIAL_RECEIVER_BUNDLE_CALLTYPE_KEY = "USDK_DIAL_RECEIVER_BUNDLE_CALLTYPE_KEY";
	/** 主叫方UID */
	public final static String USDK_DIAL_RECEIVER_BUNDLE_CALLERUID_KEY = "USDK_DIAL_RECEIVER_BUNDLE_CALLERUID_KEY";
	/** 被叫方UID */
	public final static String USDK_DIAL_RECEIVER_BUNDLE_CALLEDUID_KEY = "USDK_DIAL_RECEIVER_BUNDLE_CALLEDUID_KEY";
	
	
	// ###########################################ACTIVITY START
	/** 登录账号 */
	public final static String USDK_ACT_LOGIN_THIRD_NAME_KEY = "USDK_ACT_LOGIN_THIRD_NAME_KEY";
	/** 登录三方应用key */
	public final static String USDK_ACT_LOGIN_THIRD_KEY_KEY = "USDK_ACT_LOGIN_THIRD_KEY_KEY";
	/** 登录三方APPID*/
	public final static String USDK_ACT_LOGIN_THIRD_NAME_APPID = "USDK_ACT_LOGIN_THIRD_NAME_APPID";

	/** 登录界面被叫号码 */
	public final static String USDK_ACT_LOGIN_CALLED_PHONE_KEY = "USDK_ACT_LOGIN_CALLED_PHONE_KEY";
	/** 拨出界面传递Bundle */
	public final static String USDK_ACT_OUT_CALL_BUNDLE_KEY = "USDK_OUT_CALL_BUNDLE_KEY";
	/** 被叫号码 */
	public final static String USDK_ACT_OUT_CALL_PHONE_NO_KEY = "USDK_OUT_CALL_PHONE_NO_KEY";
	/** 拨号方式 */
	public final static String USDK_ACT_OUT_CALL_DIAL_MODE_KEY = "USDK_OUT_CALL_TYPE_KEY";
	/** 接听界面传递Bundle */
	public final static String USDK_ACT_IN_CALL_BUNDLE_KEY = "USDK_IN_CALL_BUNDLE_KEY";
	/** 主叫号码 */
	public final static String USDK_ACT_IN_CALL_PHONE_NO_KEY = "USDK_IN_CALL_PHONE_NO_KEY";
	/** 主叫UID */
	public final static String USDK_ACT_IN_CALL_UID_ID_KEY = "USDK_IN_CALL_UID_ID_KEY";
	// ###########################################ACTIVITY END
}
