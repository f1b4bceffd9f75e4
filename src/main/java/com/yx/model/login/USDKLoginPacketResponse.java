/*
 * Handles the server's reply to a TCP login, branching on the body's result code. Success starts
 * the heartbeat and, if a call was waiting on the reconnect, broadcasts the saved caller and
 * callee details within the app's own package. Codes 11 and 12 end the connection and renew the
 * session, either by asking the app through tokenOverdue in Account mode or by fetching a new SSID
 * and starting the reconnect service. Any other code ends the connection and asks for another
 * server address. The call details and flag are static and set separately, so they must both be
 * set before the reply arrives.
 */
package com.yx.model.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yx.common.interfaces.USDKAppCallback;
import com.yx.common.manager.USDKUserManager;
import com.yx.login.USDKLoginApi;
import com.yx.login.properties.USDKLoginConfigPorperties;
import com.yx.network.http.USDKCsAddressUtil;
import com.yx.network.tcp.USDKResponseDataPack;
import com.yx.network.tcp.USDKTcpManager;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.USDKSSIDUtil;

public class USDKLoginPacketResponse {

	/**广播唤醒后 再次拨打需要继续能通话，记录状态重连成功后执行相关操作*/
	private static boolean callFlag = false;
	private static int callerType = -1;
	private static String callerPhone = "";
	private static String callerUid = "";
	private static String calledPhone = "";
	private static String calledUid = "";
	
	/**
	 * Sets only the resume flag; the caller and callee details come from setCallMesssage.
	 */
	public static void setCallMessage(boolean mCallFlag)
	{
		callFlag = mCallFlag;
	}
	
	/**设置拨打人信息与被拨打人信息*/
	public static void setCallMesssage(int mCalltype, String mCallerUid, String mCallerPhone, String mCalledUid, String mCalledPhone)
	{
		callerType = mCalltype;
		callerPhone = mCallerPhone;
		callerUid = mCallerUid;
		calledPhone = mCalledPhone;
		calledUid = mCalledUid;
	}
	
	/**重置 主叫与被叫的信息*/
	public static void resetCallMesssage()
	{
		callerType = -1;
		callerPhone = "";
		callerUid = "";
		calledPhone = "";
		calledUid = "";
	}
	
	public static void Response(Context mContext, USDKResponseDataPack mResponse) {
		
		// The reply arrived, so the login timeout alarm is stopped before any branch runs,
		// including the failure branches.
		USDKTcpManager.getInstance().stopTcpLoginTimeoutCheckAlarm(mContext);
		
		switch (mResponse.mJsonBodyModel.getResult()) {
		case 0:
			USDKCustomLog.v(USDKTcpManager.TAG+"Tcp 登陆成功");
			USDKTcpManager.mTcpLoginTimeoutCount = 0;
			//tcp登陆成功 开启心跳
            USDKTcpManager.getInstance().startHeartBeatAlarm(mContext);
            if(callFlag)
            {
                USDKCustomLog.e("拨号发送继续拨打广播");
            	// Cleared before the broadcast so a later login does not resend it; the stored
            	// call details are not reset here.
            	callFlag = false;
	            Intent intent = new Intent("com.yx.dial.tcp.connected.to.dial");
	            Bundle bundle = new Bundle();
	            bundle.putInt("USDK_DIAL_RECEIVER_BUNDLE_CALLTYPE_KEY", callerType);
	            bundle.putString("USDK_DIAL_RECEIVER_BUNDLE_CALLERUID_KEY", callerUid);
	            bundle.putString("USDK_DIAL_RECEIVER_BUNDLE_CALLERNO_KEY", callerPhone);
	            bundle.putString("USDK_DIAL_RECEIVER_BUNDLE_CALLEDUID_KEY", calledUid);
	            bundle.putString("USDK_DIAL_RECEIVER_BUNDLE_CALLEDNO_KEY", calledPhone);
	            intent.putExtra("USDK_DIAL_RECEIVER_BUNDLE_KEY", bundle);
	            // Limits delivery to receivers inside this app's package.
	            intent.setPackage(mContext.getPackageName());
	            mContext.sendBroadcast(intent);
            }
			break;
		case 11:
		case 12:
			USDKCustomLog.d("ac验证过期，需要重新获取ssid");
			// Disconnects before renewing, so the stale session is closed whichever login mode is
			// used.
			USDKTcpManager.getInstance().TcpDisconnected(mContext);
			USDKUserManager.USDKLoginMode mode = USDKUserManager.getInstance().getLoginMode();
			if(mode == USDKUserManager.USDKLoginMode.Account){
				try {
					USDKAppCallback appCallback = USDKUserManager.getInstance().getAppCallback();
					if(appCallback != null){
						USDKCustomLog.d("回调tokenOverdue， 重新更新ssid");
						appCallback.tokenOverdue(mContext);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
			    String oldSSId = USDKSSIDUtil.getSSID(mContext);
				String accountId = USDKSSIDUtil.getCallerPhone(mContext);
				String thirdKey = USDKLoginConfigPorperties.getInstance(mContext).getThirdAppSignKey();
				String thirdAppId = USDKLoginConfigPorperties.getInstance(mContext).getThirdAppID();
				// Blocks until the SSID request finishes; on failure nothing more happens here and
				// the connection stays closed.
				boolean requestFlag = USDKLoginApi.getInstance().reqeustUpdateSSid(mContext, thirdKey, accountId, thirdAppId, oldSSId);
				if (requestFlag) {
					USDKTcpManager.getInstance().TcpDisconnected(mContext);
					// 创建重连的service
					Intent intent = new Intent();
					intent.setAction("action.com.yx.callsdk.connectservice");
					intent.putExtra("RECONNECT_ACTION_KEY",
							"action.com.yx.connection.rerequest");
					intent.setPackage(mContext.getPackageName());
					// The reconnect service is started with the re-request action so it logs in
					// again using the SSID just saved.
					mContext.startService(intent);
				}
			}
			break;
		default:
			USDKCustomLog.v(USDKTcpManager.TAG+"服务器超出负载，连接其它机器");
			USDKTcpManager.getInstance().TcpDisconnected(mContext);
			// The true argument asks for a fresh address lookup, since the current server reported
			// it cannot take the connection.
			USDKCsAddressUtil.getCsAddress( mContext, true, null);
			break;
		}
	}
}
