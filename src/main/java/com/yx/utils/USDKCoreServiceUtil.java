/*
 * Holds constant action strings, service class names and one boolean flag; the class has no
 * methods, so these values matter only where other code reads them.
 */
package com.yx.utils;

/**
 * 类的用途： 启动服务Action，控制业务逻辑服务器的启动模式
 */
public class USDKCoreServiceUtil {
	
	public final static String START_ACTION = "action.com.yx.callsdk.coreservice";
	public final static String ACTION_COM_YX_CALLSDK_START_ACTION = "action.com.yx.callsdk.connectservice";
	public final static String ACTION_COM_YX_CALLSDK_TCP_LOGIN_SUCCESS = "action.com.yx.callsdk.tcp.login.success";
	public final static String CORE_SERVICE_NAME = "com.yx.service.USDKCoreService";
	public final static String CONNECT_SERVICE_NAME = "com.yx.service.USDKConnectionSevice";
	public final static boolean SERVICE_OPEN = false;
}
