/*
 * Sends an outgoing call down one of three paths, chosen by the call mode. phoneDial checks the
 * called number and the network, then hands off to outCall. Direct and OTT calls dial at once
 * through UGoManager only while USDKTcpProxy reports a connection. Otherwise they record the call
 * on USDKLoginPacketResponse and call USDKApi.setHttpUrl instead. Callback mode runs on a new
 * thread. Both immediate paths set the engine config with the caller's uid and phone, choose HD
 * Voice by network type, and then dial.
 */
package com.yx.dial;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gl.softphone.UGoAPIParam;
import com.gl.softphone.UGoManager;
import com.yx.api.USDKApi;
import com.yx.model.login.USDKLoginPacketResponse;
import com.yx.network.tcp.USDKTcpProxy;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.USDKNetUtil;

import org.webrtc.voiceengine.AudioDeviceManager;

/**
 * 拨打电话的api
 * 
 */
public class USDKDialApi implements USDKDialInterface {
	
	
	/**直拨*/
	public static final int				CALL_MODE_DIRECT = 1;
	/**回拨*/
	public static final int				CALL_MODE_BACK = 2;
	/**OTT呼出*/
	public static final int             CALL_MODE_OTT = 3;
	
	/**
	 * Every outCall overwrites this, so it holds only the context of the latest call request.
	 */
	private Context mContext;

	/**
	 * All callers share one instance. The holder class, and so the instance, is created on the
	 * first call, and class loading makes that thread-safe.
	 */
	public static USDKDialApi getInstance(){
		return UXINLoginSingleInstance.instance;
	}

	// 静态内部类单例模式实现
	private static class UXINLoginSingleInstance {
		private static final USDKDialApi instance = new USDKDialApi();
	}
	
	/**
	 * 
	 * @param context 上下文
	 * @param callMode 呼叫方式
	 * @param callerPhone 主叫号码
	 * @param callerUid  主叫uid
	 * @param calledPhone 被叫号码
	 * @param calledUid 被叫uid
	 * @param callBack 拨打电话的回调
	 */
	public void outCall( Context context, final int callMode,
			final String callerPhone, final String callerUid,
			final String calledPhone, final String calledUid,
			USDKDialCallBack callBack) {
		mContext = context;
		// A callMode other than 1, 2 or 3 matches no case, so nothing is dialed and nothing is
		// reported.
		switch (callMode) {
		case CALL_MODE_DIRECT:// 直拨
			USDKTcpProxy tcpInstance = USDKTcpProxy.getInstance();
			boolean isLogin = tcpInstance.isConnection();
			// The connection state decides whether the call is dialed now or stored for later
			// handling.
			if(isLogin)
				outCallDirect(context, callerPhone, callerUid, calledPhone, calledUid);
			else {
				// When not connected, the call is not dialed here: a pending flag plus the mode
				// and both parties are stored, then setHttpUrl is invoked.
				USDKLoginPacketResponse.setCallMessage(true);
				USDKLoginPacketResponse.setCallMesssage(CALL_MODE_DIRECT, callerUid, callerPhone, calledUid, calledPhone);
				USDKApi.getInstance().setHttpUrl(context);
			}
			break;
		case CALL_MODE_BACK:// 回拨	
			// Unlike the other two modes, callback mode does not check the TCP connection first.
			outCallBack(context, callerPhone, callerUid, calledPhone, calledUid);
			break;
		case CALL_MODE_OTT:// ott
			boolean connection = USDKTcpProxy.getInstance().isConnection();
			USDKCustomLog.e("拨打电话检查连接状态:"+connection);
			if(connection)
				outCallOTT(context, callerPhone, callerUid, calledPhone, calledUid);
			else {
				USDKLoginPacketResponse.setCallMessage(true);
				USDKLoginPacketResponse.setCallMesssage(CALL_MODE_OTT, 
						callerUid, callerPhone, calledUid, calledPhone);
				USDKApi.getInstance().setHttpUrl(context);
			}
			break;
		}
	}

	/***
	 * ott拨打
	 * @param context 上下文
	 * @param callerPhone 主叫号码
	 * @param callerUid 主叫uid
	 * @param calledPhone 被叫号码
     */
	public void outCallOTT(Context context, String callerPhone, String callerUid, String calledPhone, String calledUid) {
		// The arguments are in (uid, phone) order, so callerUid goes first; the config must be set
		// before pub_UGoDial.
		USDKDialUtils.UGo_SetConfig(callerUid, callerPhone);
		int netmode=USDKNetUtil.getSelfNetworkType(context);
         // HD Voice SDP is enabled only when getSelfNetworkType returns exactly 1; any other value
         // disables it.
         if(1==netmode)
        	 UGoManager.getInstance().pub_UGoHDVoiceSDPEnable(true);//设置当前网络支持HD Voice
         else
        	 UGoManager.getInstance().pub_UGoHDVoiceSDPEnable(false);//设置当前网络不支持HD Voice
        UGoAPIParam.CallDialPara stCallDialPara = new UGoAPIParam.CallDialPara();
		if(TextUtils.isEmpty(""))
			stCallDialPara.biz = "";
		else
			stCallDialPara.biz = "";
		// OTT dialing uses mode 5, while direct dialing below uses mode 4.
		stCallDialPara.mode = 5;
		/**被呼入方*/
		stCallDialPara.phone = calledPhone;
		/**被呼入方备份字段**/
		stCallDialPara.uid = calledUid;
		stCallDialPara.video_enable = 0;// 如果是视频模式，改为1
		stCallDialPara.ucalltype = 0;// 1视，0音
		stCallDialPara.video_enable = 0;
		// The audio device is claimed right before the dial request; the direct path does not make
		// this call.
		AudioDeviceManager.getInstance().audioDeviceOccupy(0);
		UGoManager.getInstance().pub_UGoDial(stCallDialPara, 0);
	}

	/**
	 * 直拨
	 * @param context 上下文
	 * @param callerPhone 主叫号码
	 * @param callerUid 主叫uid
	 * @param calledPhone 被叫号码
     */
	public void outCallDirect(Context context, String callerPhone,
			String callerUid, String calledPhone, String calledUid) {
		// Adding "" turns a null value into the text "null", so Log.e always receives a string.
		Log.e("dev__caller__phone___", callerPhone + "");
		Log.e("dev__caller__uid__", callerUid + "");
		Log.e("dev__called__phone___", calledPhone + "");
		Log.e("dev__called__uid__", calledUid + "");
		USDKDialUtils.UGo_SetConfig(callerUid, callerPhone);
		UGoAPIParam.CallDialPara stCallDialPara = new UGoAPIParam.CallDialPara();
		stCallDialPara.mode = 4;//4直拨	5ott呼出
		// 被呼入方
		stCallDialPara.phone = calledPhone;
		// 被呼入方备份字段
		stCallDialPara.uid = calledUid;
		stCallDialPara.video_enable = 0;// 如果是视频模式，改为1
		stCallDialPara.ucalltype = 0;// 1视，0音
		// The HD Voice choice is made after the dial parameters are filled but still before
		// pub_UGoDial, so the engine sees it for this call.
		int netmode=USDKNetUtil.getSelfNetworkType(context);
         if(1==netmode)
        	 UGoManager.getInstance().pub_UGoHDVoiceSDPEnable(true);//设置当前网络支持HD Voice
         else
        	 UGoManager.getInstance().pub_UGoHDVoiceSDPEnable(false);//设置当前网络不支持HD Voice
		UGoManager.getInstance().pub_UGoDial(stCallDialPara, 0);
	}

	/**
	 * 回拨
	 * @param context 上下文
	 * @param callerPhone 主叫号码
	 * @param callerUid 主叫uid
	 * @param calledPhone 被叫号码
     */
	public void outCallBack(final Context context, final String callerPhone,
			final String callerUid, final String calledPhone, String calledUid) {
		// The work runs on a new thread so outCall returns at once; exceptions thrown there never
		// reach the caller.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Context usdkContext = context;
				makeAPhoneCallBack(usdkContext, callerPhone, calledPhone, callerUid);
			}
		}).start();
	}

	/**
	 *
	 * @param context 上下文
	 * @param callerPhone 主叫号码
	 * @param calledPhone 被叫号码
	 * @param callerUid 主叫uid
     */
	private void makeAPhoneCallBack(Context context, String callerPhone, String calledPhone, String callerUid) {
	}

	@Override
	public void phoneDial(Context context, final int callMode,final String callerPhone,
			final String callerUid, final String calledPhone, final String calledUid, USDKDialCallBack callBack) {
		// A null or short number is rejected: for example, "12" yields "拨打电话为空！" and no dial,
		// while "123" passes. callBack is called directly here, so it must not be null on these
		// failure paths.
		if (null != calledPhone && calledPhone.length() >= 3) {// 如果手机号码长度大于等于3
            // The network is checked only after the number is valid; if it fails, outCall is never
            // reached.
            if (!USDKNetUtil.checkNet(context)) {
                callBack.dialResult("网络无法接通");
                return;
            }
			// Only these validation failures go through callBack, because outCall itself never
			// invokes it.
			outCall(context, callMode, callerPhone, callerUid, calledPhone, calledUid, callBack);
		} else {
			callBack.dialResult("拨打电话为空！");
		}
	}
}
