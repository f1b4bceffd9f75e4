/*
 * Bridges the UGo softphone engine to the app: it initialises and configures the engine, receives
 * its callbacks, and turns them into UI events, tone changes and call-quality reports. Engine
 * events enter through eventCallback and switchEvent, which map each event and reason pair to a
 * constant for the registered USDKIUIRefresh listener, start or stop call tones, and fill the
 * shared USDKCallQoSReport. Outgoing signalling from the engine is split into header and body in
 * sendCallback and sent through the TCP manager. User actions arrive through handleUiEvent and run
 * on short-lived USDKThread workers, while a Handler built with the singleton starts ringing and
 * closes the floating view. A hangup event uploads the call report, and the SDK is stopped when
 * the reply to that upload is handled.
 */
package com.yx.ugo;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.gl.softphone.UGoAPIParam;
import com.gl.softphone.UGoManager;
import com.yx.activity.USDKIUIRefresh;
import com.yx.api.USDKApi;
import com.yx.common.USDKGlobalDfineParam;
import com.yx.common.USDKThread;
import com.yx.common.database.USDKFileWRHelper;
import com.yx.common.net.USDKHttpUtil;
import com.yx.common.net.exception.UxinBgForbiddenException;
import com.yx.common.net.exception.UxinIOException;
import com.yx.common.net.httpmethod.IUxinHandleInputStream;
import com.yx.model.common.USDKCallDataPack;
import com.yx.network.http.USDKCsAddressUtil;
import com.yx.network.tcp.USDKTcpManager;
import com.yx.network.tcp.USDKYxMessage;
import com.yx.sdkcount.SDKCountUtil;
import com.yx.service.USDKConnectionService;
import com.yx.util.USDKHeadUtil;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.USDKNetUtil;
import com.yx.utils.USDKUtil;
import com.yx.utils.UXDateUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.voiceengine.AudioBluetooth;
import org.webrtc.voiceengine.AudioDeviceManager;
import org.webrtc.voiceengine.AudioPlayer;

/**
 * Single instance that is registered as the engine's callback target in UGo_device_init; its
 * fields hold the flags, timestamps and QoS data of one call at a time.
 */
public class USDKCallMaster implements UGoManager.IUGoCallbacks {

	public final static String TAG = "TAG_UGoManager";
	public final static int UGO_PARAMS_PHONE_BUSY = 100;
	/**
	 * Set to true at the end of UGo_device_init, after each engine call in it has returned; it is
	 * volatile so that getIsLoaded on another thread sees the change.
	 */
	private static volatile Boolean isLoadLibSuccess = false;
	
	/**
	 * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
	 * initialisation makes that creation happen once even with concurrent callers.
	 */
	private static class SingletonStaticInternalClass {
		private static USDKCallMaster instance = new USDKCallMaster();
	}

	public static USDKCallMaster getInstance() {
		return SingletonStaticInternalClass.instance;
	}

	private USDKCallMaster() {
		// Takes the shared QoS report that all event handling writes into, and zeroes the call
		// timestamps.
		Qos = USDKCallQoSReport.getInstance();
		resetTimeTag();
	}

	// //////////////////////////////// 音频管理模块的销毁
	public void destoryAudioReceiver() {
		// Unregisters the Bluetooth and audio-route broadcast receivers held by the audio device
		// singletons.
		AudioBluetooth.getInstance().unregisterBluetoothBroadcast();
		AudioDeviceManager.getInstance().unregisterAudioBroadcast();
	}

	/**
	 * Single UI listener, replaced by setUIRefresh; while it is null, distributeUiEvent drops
	 * every event.
	 */
	private USDKIUIRefresh mUIRefresh = null;
	// //////////////////////通话标记
	private boolean isDirectMethod = false;
	public static final int STATE_IDLE = 0;
	public static final int STATE_INCALL = 1;
	/**
	 * ugomanager 的补充事件
	 */
	public static final int EVENT_CALL_SUCCESS = 0x0000;// 成功
	/**
	 * Values in the 0x1000 range describe call progress. They share the distributeUiEvent channel
	 * with the 0x2000 engine-reason codes and the 0x4000 weak-network flags, so every value must
	 * stay unique across all of these groups.
	 */
	public static final int EVENT_CALL_COMMING = 0x1001;// 来电
	public static final int EVENT_PEER_HANGUP = 0x1002;// 对方挂断
	public static final int EVENT_PEER_CANCEL = 0x1003;// 呼出请求未接听,对方取消
	public static final int EVENT_CALL_TIME = 0x1004; // 通话计时
	public static final int EVENT_HANGUP_OTHER = 0x1005;// 其它原因挂断
	public static final int EVENT_HANGUP_MYSELF = 0x1006;// 手动挂断
	public static final int EVENT_HANGUP_REJECT = 0x1007;// 拒接来电挂断
	public static final int EVENT_ANSWERED = 0x1008;// 电话接听
	public static final int EVENT_HEADSET_PLUG_IN = 0x1009;// 插入耳机
	public static final int EVENT_HEADSET_PLUG_OUT = 0x1010;// 拔出耳机
	public static final int EVENT_TCP_CONNECT_FAIL = 0x1011;// TCP连接失败
	public static final int EVENT_HANGUP = 0x1012;
	public static final int EVENT_ANSWERED_NET_ERROR_INVISIBLE = 0x4000;// 隐藏弱网提示
	public static final int EVENT_ANSWERED_NET_ERROR_VISIBLE = 0x4001;// 显示弱网提示

	/**
	 * ugomanager里的事件
	 */
	public static final int EVENT_CALL_OUT_START_COUNT = 0x2001;// 呼出交换成功，开始计费
	/**
	 * Codes that switchEvent maps outgoing-call reasons to. Several reasons can share one code:
	 * for example, reasons 5 and 10112 both give EVENT_CALL_OPPSITE_IS_BUSY, and reasons 16 and 18
	 * both give EVENT_CALL_UNREACHABLE.
	 */
	public static final int EVENT_CALL_HANDLE_ERROR = 0x2002; // 呼出过程中，媒体协商异常，挂断
	public static final int EVENT_CALL_HANDLE_RTTP_TIMEOUT = 0x2003;// RTPP超时
	public static final int EVENT_CALL_UPDATE_MEDIA_FAIL = 0x2004; // 呼出传输媒体异常
	public static final int EVENT_CALL_SERVER_ERROR = 0x2005; // 呼出服务器开小差了
	public static final int EVENT_CALL_HAVE_NOT_BALANCE = 0x2006; // 呼出余额不足
	public static final int EVENT_CALL_OPPSITE_IS_BUSY = 0x2007; // 呼出对方正忙
	public static final int EVENT_CALL_IN_BLACKLIST = 0x2008; // 呼出被挂断，无法与对方接通
	public static final int EVENT_CALL_OPPSITE_REFUSE = 0x2009; // 被拒绝接听，对方无法接听
	public static final int EVENT_CALL_REASON_NOT_FIND = 0x2010; // 未找到该用户
	public static final int EVENT_CALL_REASON_TOO_SHORT = 0x2011; // 被叫号码位数错误

	public static final int EVENT_CALL_REASON_CALLEEFROZEN = 0x2012; // 被叫冻结

	public static final int EVENT_CALL_REASON_CALLERFROZEN = 0x2013; // 主叫冻结

	public static final int EVENT_CALL_REASON_ACCOUNT_TIMEOUT = 0x2014;// 主叫账号过期

	public static final int EVENT_CALL_REASON_CALLEE_CANCEL = 0x2015; // 主叫取消
	public static final int EVENT_CALL_REASON_FORBIDDEN_SELF = 0x2016; // 不能拨打自己绑定号码
	public static final int EVENT_CALL_REQUEST_TIMEOUT = 0x2017; // 请求超时
	public static final int EVENT_CALL_NETWORK_DISABLE = 0x2018; // 网络类型不支持
	public static final int EVENT_CALL_UNREACHABLE = 0x2019; // 消息路由不可达
	public static final int EVENT_CALL_CALLER_TIMEOUT = 0x2020; // 被叫接听超时
	public static final int EVENT_CALL_REASON_CONNECT_FAIL = 0x2021; // 落地线路无法接通

	public static final int EVENT_CALL_REASON_NotifyPeerNotFind = 0x2022; // 无法找到UID,转直拨
	public static final int EVENT_CALL_REASON_NotifyPeerOffLine = 0x2023; // 用户不在线,转直拨
	public static final int EVENT_CALL_REASON_NotifyPeerTimeout = 0x2024; // 接通超时,转直拨
	public static final int EVENT_CALL_REASON_ISRINGING = 0x2025; // 对方正在响铃
	public static final int EVENT_CALL_REASON_PROXYAUTH = 0x2026; // Proxy 鉴权失败
	public static final int EVENT_CALL_REASON_CONNECTING = 0x2027; // 正在接通

	public static final int EVENT_CALL_ACCOUNT_UNKNOWN = 0x2028; // 账户被冻结
	public static final int EVENT_CALL_ACCOUNT_BALANCE_UNKNOWM = 0x2029; // 账户余额被冻结
	public static final int EVENT_CALL_ACCOUNT_DISABLE_CALL = 0x2030; // 被拉黑

	/**
	 * 本地activity 以及显示悬浮窗
	 */
	public static final int EVNET_START_INCALL_ACTIVITY = 0x4010;// 来电开始响铃
	/**
	 * Message.what codes used only by the internal handler and never passed to the UI listener:
	 * 0x4010 starts ringing and 0x4011 removes the floating head-up view.
	 */
	public static final int EVNET_CLOSE_HEAD_UP = 0x4011;// 关闭悬浮窗

	/**
	 * activity回调 Action
	 */
	public final static int ACTIVITY_ACTION_HANGUP = 1;// 挂断
	/**
	 * Action codes accepted by handleUiEvent; only answer, hangup, reject and app hangup are acted
	 * on, and the volume and headset codes fall through its switch with no effect.
	 */
	public final static int ACTIVITY_ACTION_REJECT = 2; // 拒绝
	public final static int ACTIVITY_ACTION_ANSWER = 3;// 接听
	public final static int ACTIVITY_ACTION_VOL_BTN_UP = 4; // 音量增大
	public final static int ACTIVITY_ACTION_VOL_BTN_DN = 5; // 音量减小
	public final static int ACTIVITY_ACTION_WIRED_HEADSET_IN = 6;// 耳机插入和拔出
	public final static int ACTIVITY_ACTION_HANGUP_APP_HANGUP = 7; // 应用层主动挂断

	/**
	 * 通话状态
	 */
	private boolean isAnswered = false; // 是否已经接听
	/**
	 * Together with isAnswered and isReject, these flags are set by handleUiEvent and cleared when
	 * the engine reports a hangup (event 3), so the next call starts with all of them false.
	 */
	private boolean isHangUp = false; // 是否已经挂断
	private boolean isReject = false; // 是否已经拒绝
	/**
	 * Last requested mute and speaker states; setMute and setSpearker compare against them to skip
	 * requests that change nothing.
	 */
	private boolean isMute = false;
	private boolean isSpeaker = false;
	private USDKCallQoSReport Qos = null;

	/**
	 * Timestamps are epoch milliseconds from System.currentTimeMillis, and zero means not yet
	 * recorded for the current call.
	 */
	private long time_ms_push_arrived;
	private long time_ms_invite_arrived;// 来电时间戳
	private long time_ms_answer;// 接听时间戳
	private long time_ms_handup;// 挂断时间戳

	private int state = STATE_IDLE;

	public void load() {
		// Both load and unload only reset state to STATE_IDLE; neither touches the engine.
		state = STATE_IDLE;
	}

	public void unload() {
		state = STATE_IDLE;
	}

	public boolean getIsLoaded() {
		// Reports whether UGo_device_init has run to its end, not whether a call is possible.
		return isLoadLibSuccess;
	}

	public int getState() {
		return state;
	}

	private void resetTimeTag() {
		time_ms_push_arrived = 0;
		time_ms_invite_arrived = 0;
		time_ms_answer = 0;
		time_ms_handup = 0;
	}

	// //////////////uGO设置与初始化/////////////////////////

	/*
	 * 初始化sdk设备
	 */
	public void UGo_device_init() {
		// The media engine is loaded, given the Android context and this singleton as callback
		// target, and initialised; after that, configuration, the log file and the trace level are
		// applied.
		UGoManager.getInstance().pub_UGoLoadMediaEngine(0);
		UGoManager.getInstance().pub_setAndroidContext(USDKGlobalDfineParam.getInstance().getContext());

		UGoManager.getInstance().setCallback(SingletonStaticInternalClass.instance);
		USDKGlobalDfineParam.getInstance().getContext();

		UGoManager.getInstance().pub_UGoInit();

		UGo_SetConfig();

		// log
		UGoAPIParam.LogTracePara stLogTracePara = new UGoAPIParam.LogTracePara();
		stLogTracePara.level = 4;

		// Engine logs go to a lingphone_log folder under the SD card path, created if missing; the
		// path handed to the engine ends with a separator.
		File destDir = new File(USDKFileWRHelper.getSdCardPath() + File.separator + "lingphone_log" + File.separator);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		stLogTracePara.path = destDir.getAbsolutePath() + File.separator;
		UGoManager.getInstance().pub_UGoSetLogFile(stLogTracePara, 0);

		// trace 回调级别
		UGoManager.getInstance().pub_UGoSetTraceCallbackLevel(40960);

		isLoadLibSuccess = true;// 只要API初始化成功，即为成功

	}

	/*
	 * 设置UGO信息 + 是否默认采用TCP phone uid brand platfrom
	 */
	private void UGo_SetConfig() {

		// 当前默认不采用tcp连接
		UGoAPIParam.TcpConfig stTcpCfg = new UGoAPIParam.TcpConfig();
		stTcpCfg.tcp_enabled = false;
		UGoManager.getInstance().pub_UGoSetConfig(1, stTcpCfg, 0);
		// UGo paramters
		UGoAPIParam.UGoConfig stUGoCfg = new UGoAPIParam.UGoConfig();
		stUGoCfg.rc4_enabled = false;
		stUGoCfg.video_enabled = false;
		stUGoCfg.pb_enabled = true;
		stUGoCfg.platform = 4;
		stUGoCfg.brand = "uxin";
		stUGoCfg.phone = "";
		stUGoCfg.uid = "";
		UGoManager.getInstance().pub_UGoSetConfig(0, stUGoCfg, 0);

		UGoAPIParam.MediaConfig stMediaCfg = new UGoAPIParam.MediaConfig();
		// Reads the engine's current media config under id 100 before writing it back under the
		// same id, so only FEC is switched on and every other media field keeps the value the
		// engine already had.
		UGoManager.getInstance().pub_UGoGetConfig(100, stMediaCfg, 0);
		stMediaCfg.ucFecEnable = 1;
		UGoManager.getInstance().pub_UGoSetConfig(100, stMediaCfg, 0);

	}

	/*
	 * @关闭sdk
	 */
	public void UGo_destory() {
		UGoManager.getInstance().pub_UGoDestroy();
	}

	/**
	 * 获取电话的网络质量参数
	 *
	 * @return
	 */
	public int getNetworkLevel() {
		// Returns the engine's speech network level unchanged; its scale is defined by UGoManager.
		return UGoManager.getInstance().pub_UGoGetSpeechNetworkLevel();
	}

	/**
	 * ugomanager回调函数 事件回调
	 */
	@Override
	public void eventCallback(int iEvent, int iReason, String pMessage, String param) {
		// Entry point for engine call events; all handling runs synchronously in switchEvent on
		// whichever thread the engine calls from.
		switchEvent(iEvent, iReason, pMessage, param);
	}

	/**
	 * 重定向uGo类型sipcore的回传数据发送
	 *
	 * @param iSipMessage
	 * @param iLen
	 */
	@Override
	public void sendCallback(byte[] iSipMessage, int iLen) {
		// 前4字节为头部长度和body长度
		short targetHeadLen = (short) ((short) (iSipMessage[0] << 8) + (short) (iSipMessage[1] & 0xff));
		// The first four bytes are two 16-bit big-endian lengths, header then body; bytes 00 10 00
		// 20 give a 16-byte header and a 32-byte body. The header is copied from offset 4, and the
		// body from offset 4 plus header length up to iLen, so iLen must equal 4 + header + body
		// for the body array to be filled exactly.
		short targetBodyLen = (short) ((short) (iSipMessage[2] << 8) + (short) (iSipMessage[3] & 0xff));
		byte[] headBytes = new byte[targetHeadLen];// 标准头部数据
		int destPos = 0;

		for (int i = 4; i < 4 + targetHeadLen; i++) {
			headBytes[destPos++] = iSipMessage[i];
		}
		byte[] bodyBytes = new byte[targetBodyLen];// 标准body部数据
		destPos = 0;
		for (int i = 4 + targetHeadLen; i < iLen; i++) {
			bodyBytes[destPos++] = iSipMessage[i];
		}

		// The data pack supplies the header and body lengths for the USDKYxMessage, which is then
		// sent through the TCP manager singleton.
		USDKCallDataPack ts = new USDKCallDataPack();
		ts.setHead(headBytes);// 标准头部
		ts.setBody(bodyBytes);// 标准body
		USDKYxMessage callmsg = new USDKYxMessage(ts.getHead(), ts.getBody(), ts.getHeadLength(), ts.getBodyLength());
		USDKTcpManager.getInstance().sendPacket(callmsg);
	}

	@Override
	public void traceCallback(String summary, String detail, int level) {
		// Every trace is logged at error level, whatever its level.
		USDKCustomLog.e(TAG, "Trace level (" + String.valueOf(level) + ") summary (" + summary + "detail (" + detail + ")");

		// SIP 信令级别的 trace 交给 Qos 记录
		if (level == 8192) {
			Qos.setSignalTrace(detail);
		}
	}

	/**
	 * 处理UGO的事件
	 *
	 * @param iEvent
	 * @param iReason
	 * @param pMessage
	 * @param param
	 */
	private void switchEvent(int iEvent, int iReason, String pMessage, String param) {

		// Dispatches on iEvent first and then on iReason; events outside 0 to 7 are only logged.
		USDKCustomLog.d(TAG, "call event:Event (" + String.valueOf(iEvent) + ") Reason (" + String.valueOf(iReason) + ") msg (" + pMessage + ")" + "PARAM:" + param);

		switch (iEvent) {
			/********************* 呼叫事件 ************************/
			case 0:
				// Outgoing-call results. Most reasons send one UI code and stop the tone. The
				// exceptions are: 80 to 82 flag a switch to direct dialling and leave the tone
				// alone; 97 starts a tone; 98 plays ringback only when no switch was flagged; 17
				// and 101 stop the tone without sending any UI event.
				switch (iReason) {
					case 0:// 对方接听
						USDKCustomLog.d(TAG, "呼叫事件 " + "对方接听电话" + " iReason =" + iReason);
						// For an answered outgoing call, QoS records the answer and its time
						// before the UI is told to start billing, and then the tone is stopped.
						Qos.mAnswerinfo.setCall_answer(1);
						Qos.mAnswerinfo.setEnd_call_200_time(System.currentTimeMillis());

						distributeUiEvent(EVENT_CALL_OUT_START_COUNT, null);// 开始计费
						stopCallVoiceAudio();

						break;
					case 1:// 媒体协商失败
						USDKCustomLog.d(TAG, "呼叫事件 " + "媒体协商失败" + " iReason =" + iReason);
						distributeUiEvent(EVENT_CALL_HANDLE_ERROR, null);// 呼出过程中，媒体协商异常，挂断
						stopCallVoiceAudio();

						break;
					case 2:// RTPP超时
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + " RTPP 超时" + " iReason =" + iReason);
						Qos.mHangupinfo.setHangup_type(3);
						distributeUiEvent(EVENT_CALL_HANDLE_RTTP_TIMEOUT, null);// RTPP超时
						stopCallVoiceAudio();

						break;
					}
					case 3: // 余额不足
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + "余额不足" + " iReason =" + iReason);
						Qos.mHangupinfo.setHangup_type(11);
						distributeUiEvent(EVENT_CALL_HAVE_NOT_BALANCE, null);// 呼出余额不足
						stopCallVoiceAudio();

						break;
					}
					case 4: // 媒体更新失败
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + "媒体更新失败" + " iReason =" + iReason);
						distributeUiEvent(EVENT_CALL_SERVER_ERROR, null);
						stopCallVoiceAudio();

						break;
					}
					case 700: // 服务器错误
						USDKCustomLog.d(TAG, "呼叫事件 " + "服务器错误" + " iReason =" + iReason);
						distributeUiEvent(EVENT_CALL_SERVER_ERROR, null);// 呼出服务器开小差了
						stopCallVoiceAudio();

						break;
					case 5: // 对方忙
					{
						Qos.mHangupinfo.setHangup_type(7);
						USDKCustomLog.d(TAG, "呼叫事件 " + "对方正忙" + " iReason =" + iReason);
						distributeUiEvent(EVENT_CALL_OPPSITE_IS_BUSY, null);// 呼出对方正忙
						stopCallVoiceAudio();

						break;
					}
					case 6:
					case 480:// 对方拒绝接听
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + "对方拒绝接听" + " iReason =" + iReason);
						Qos.mHangupinfo.setHangup_type(8);
						distributeUiEvent(EVENT_CALL_OPPSITE_REFUSE, null);// 被拒绝接听，对方无法接听
						stopCallVoiceAudio();

						break;
					}

					case 7:// 该用户不存在或不在线
						USDKCustomLog.d(TAG, "呼叫事件 " + "该用户不存在或不在线" + " iReason =" + iReason);
						distributeUiEvent(EVENT_CALL_REASON_NOT_FIND, null);// 未找到该用户
						stopCallVoiceAudio();

						break;
					case 8: // 被叫号码错误
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + "被叫号码错误" + " iReason =" + iReason);
						Qos.mHangupinfo.setHangup_type(10);
						distributeUiEvent(EVENT_CALL_REASON_TOO_SHORT, null);// 被叫号码位数错误
						stopCallVoiceAudio();

						break;
					}
					case 9: // 被叫号码冻结
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + "被叫号码冻结" + " iReason =" + iReason);
						distributeUiEvent(EVENT_CALL_REASON_CALLEEFROZEN, null);// 被叫冻结
						stopCallVoiceAudio();

						break;
					}
					case 10: // 主叫冻结
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + "主叫帐号冻结" + " iReason =" + iReason);
						Qos.mHangupinfo.setHangup_type(9);
						distributeUiEvent(EVENT_CALL_REASON_CALLERFROZEN, null);// 主叫冻结
						stopCallVoiceAudio();

						break;
					}
					case 11: // 主叫账号过期
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + "主叫帐号过期" + " iReason =" + iReason);
						distributeUiEvent(EVENT_CALL_REASON_ACCOUNT_TIMEOUT, null);// 主叫账号过期
						stopCallVoiceAudio();

						break;
					}

					case 12: // 呼叫挂断
					{
						USDKCustomLog.d(TAG, "呼叫事件  " + "主叫取消" + "iReason =" + iReason);
						distributeUiEvent(EVENT_CALL_REASON_CALLEE_CANCEL, null);// 主叫取消
						stopCallVoiceAudio();

						break;
					}

					case 13: // 不能拨打自己绑定号码
					{
						USDKCustomLog.d(TAG, "呼叫事件  " + "不能拨打自己绑定号码" + " iReason=" + iReason);
						distributeUiEvent(EVENT_CALL_REASON_FORBIDDEN_SELF, null);// 不能拨打自己绑定号码
						stopCallVoiceAudio();

						break;
					}
					case 14: // 请求超时
					{
						USDKCustomLog.d(TAG, "呼叫事件  " + "请求超时" + " iReason=" + iReason);
						distributeUiEvent(EVENT_CALL_REQUEST_TIMEOUT, null);// 请求超时
						stopCallVoiceAudio();

						break;
					}
					case 15:// 网络类型不支持
					{
						USDKCustomLog.d(TAG, "呼叫事件  " + "网络类型不支持" + " iReason=" + iReason);
						distributeUiEvent(EVENT_CALL_NETWORK_DISABLE, null);// 网络类型不支持
						stopCallVoiceAudio();

						break;
					}
					case 16:// 消息路由不可达
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + "消息路由不可达" + " iReason=" + iReason);
						distributeUiEvent(EVENT_CALL_UNREACHABLE, null);// 消息路由不可达
						stopCallVoiceAudio();

						break;
					}
					case 17:// iOS
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + " iOS" + " iReason=" + iReason);
						stopCallVoiceAudio();
						break;
					}
					case 18:// VPS会话CallID不存在
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + "VPS会话CallID不存在" + " iReason=" + iReason);
						distributeUiEvent(EVENT_CALL_UNREACHABLE, null);// 消息路由不可达
						stopCallVoiceAudio();
						break;
					}
					case 19:// 被叫接听超时
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + "被叫接听超时" + " iReason=" + iReason);
						distributeUiEvent(EVENT_CALL_CALLER_TIMEOUT, null);// 被叫接听超时
						stopCallVoiceAudio();
						break;
					}
					case 20:// 落地线路无法接通
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + " 落地线路无法接通" + " iReason=" + iReason);
						distributeUiEvent(EVENT_CALL_REASON_CONNECT_FAIL, null);// 落地线路无法接通
						stopCallVoiceAudio();
						break;
					}

					case 80:// 没找到UID
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + " 没找到UID转直拨" + "iReason=" + iReason);
						// The flag makes the next ringing reason 98 skip its tone, and 98 then
						// clears it. For example, reason 81 followed by 98 sends OffLine and then
						// IsRinging with no tone, while a plain 98 plays tone 98.
						isDirectMethod = true;
						distributeUiEvent(EVENT_CALL_REASON_NotifyPeerNotFind, null);
						break;
					}
					case 81:// 对方不在线
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + "不在线转直拨" + " iReason=" + iReason);
						isDirectMethod = true;
						distributeUiEvent(EVENT_CALL_REASON_NotifyPeerOffLine, null);
						break;
					}
					case 82:// 通知Peer超时
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + "超时转直拨" + "  iReason=" + iReason);
						isDirectMethod = true;
						distributeUiEvent(EVENT_CALL_REASON_NotifyPeerTimeout, null);
						break;
					}
					case 97: {// 正在接通
						USDKCustomLog.d(TAG, "呼叫事件 " + "正在接通" + " iReason=" + iReason);
						// Plays the tone for reason 97 and stamps the start of the wait for the
						// answer. The call id is taken from the JSON param when it has a callid
						// field and is stored in QoS; a null param or malformed JSON leaves it
						// unset.
						playCallVoiceAudio(97);
						distributeUiEvent(EVENT_CALL_REASON_CONNECTING, null);
						Qos.mAnswerinfo.setStart_call_200_time(System.currentTimeMillis());

						JSONObject object = null;
						String callid = "";
						try {
							if (param != null) {
								object = new JSONObject(param);
								if (object.has("callid")) {
									callid = object.getString("callid");
									Qos.setCallid(callid);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					}

					case 50: {// Proxy鉴权失败
						USDKCustomLog.d(TAG, "呼叫事件 " + "Proxy鉴权失败" + " iReason=" + iReason);
						distributeUiEvent(EVENT_CALL_REASON_PROXYAUTH, null);
						stopCallVoiceAudio();
						break;
					}

					case 101: {// DirectMediaArrive
						USDKCustomLog.d(TAG, "呼叫事件 " + "DirectMediaArrive" + " iReason=" + iReason);
						stopCallVoiceAudio();
						break;
					}

					case 98: // 响铃
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + "对方正在响铃" + " iReason=" + iReason);
						String startTime = UXDateUtil.hmsDate(System.currentTimeMillis());
						// Ring time is stored as the string from UXDateUtil.hmsDate rather than in
						// milliseconds, and the hangup-before-ring flag is cleared.
						Qos.mCallringinfo.setRecv_180_U2C_t(startTime);
						Qos.mHangupinfo.setHangupbeforering(0);
						distributeUiEvent(EVENT_CALL_REASON_ISRINGING, null);
						if (isDirectMethod != true) {
							playCallVoiceAudio(98);
						}
						isDirectMethod = false;
						break;
					}
					case 10112:// 被拉黑
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + "被拉黑消息" + " iReason =" + iReason);
						Qos.mHangupinfo.setHangup_type(7);
						distributeUiEvent(EVENT_CALL_OPPSITE_IS_BUSY, null);// 与对方正忙同样处理
						stopCallVoiceAudio();
						break;
					}
					case 10001: {// 账户被冻结
						USDKCustomLog.d(TAG, "呼叫事件 " + "账户被冻结（0费率分钟数超过限制而冻结" + " iReason=" + iReason);
						distributeUiEvent(EVENT_CALL_ACCOUNT_UNKNOWN, null);
						stopCallVoiceAudio();
						break;
					}

					case 10002: {// 账户余额被冻结
						USDKCustomLog.d(TAG, "呼叫事件 " + "账户余额被冻结" + " iReason=" + iReason);
						distributeUiEvent(EVENT_CALL_ACCOUNT_BALANCE_UNKNOWM, null);
						stopCallVoiceAudio();
						break;
					}
					default://未知事件
					{
						USDKCustomLog.d(TAG, "呼叫事件 " + "未知或者未处理" + " iReason=" + iReason);
						// Any unlisted reason still sends EVENT_CALL_SUCCESS (value 0) to the UI
						// and marks hangup type 14, the same type used for unknown hangups in
						// event 3.
						Qos.mHangupinfo.setHangup_type(14);
						distributeUiEvent(EVENT_CALL_SUCCESS, null);
						stopCallVoiceAudio();
					}
				}
				break;
			/********************* 电话呼入事件 ************************/
			case 1:
				// For an incoming call, the UI is told first, and then the caller uid and phone
				// are read from param. A field not read before a JSONException stays an empty
				// string, and the in-call activity is started anyway.
				if (iReason == 0)//
				{
					// 接收到来电消息
					distributeUiEvent(EVENT_CALL_COMMING, null);

					JSONObject jsonObject = null;
					String fuid = "";
					String fPhone = "";
					try {
						jsonObject = new JSONObject(param);
						fuid = jsonObject.getString("fuid");
						fPhone = jsonObject.getString("fphone");
						USDKCustomLog.d(TAG, "电话呼入事件 " + "接收到电话消息: iReason=" + iReason + "   jsonObject.toString()=" + jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					startActAndVoiceStreamInit(fuid, fPhone);
				}
				break;
			/********************* 电话接听事件 ************************/
			case 2:
				if (iReason == 0) // 呼入接听电话
				{
					// The answer time is recorded for QoS only when the reason is 0; the tone is
					// stopped after this block in either case.
					time_ms_answer = System.currentTimeMillis();
					Qos.mAnswerinfo.setCall_answer(1);
					Qos.mAnswerinfo.setEnd_call_200_time(time_ms_answer);
					distributeUiEvent(EVENT_ANSWERED, null);
					Log.e("jdoe---", "开始通话时间" + (time_ms_answer - time_ms_push_arrived));
				} else {
					Log.e("jdoe---", "通话开始失败" + iReason);
				}
				USDKCustomLog.d(TAG, "电话接听事件 " + "电话接听。停止响铃 iReason=" + iReason);
				stopCallVoiceAudio();
				break;
			/********************* 电话挂断事件 ************************/
			case 3:
				// On hangup, the answer, hangup and reject guards are cleared and EVENT_HANGUP is
				// sent before the reason-specific event, so the listener always receives two
				// events for one hangup.
				time_ms_handup = System.currentTimeMillis();
				isAnswered = false; // 是否已经接听
				isHangUp = false; // 是否已经挂断
				isReject = false; // 是否已经拒绝
				distributeUiEvent(EVENT_HANGUP, null);
				switch (iReason) {
					case 0: {// 正常挂断
						// 挂断时关闭悬浮窗
						USDKCustomLog.d(TAG, "电话挂断事件 " + "正常挂断 iReason=" + iReason);
						// Closing the floating view is posted to the handler, so removeContentView
						// runs on the handler's thread, while stopRing runs on a worker.
						Message msg = Message.obtain(handler);
						msg.what = EVNET_CLOSE_HEAD_UP;
						handler.sendMessage(msg);
						stopRing();
						distributeUiEvent(EVENT_PEER_HANGUP, null);// 对方挂断电话
						break;
					}
					case 6: {// 拒绝接听
						USDKCustomLog.d(TAG, "电话挂断事件 " + "拒绝接听 iReason=" + iReason);
						stopRing();
						distributeUiEvent(EVENT_HANGUP_REJECT, null);// 拒接来电挂断:对方收到未接来电
						Qos.mHangupinfo.setHangup_type(8);

						break;
					}
					case 30: {// 自己
						USDKCustomLog.d(TAG, "电话挂断事件 " + "自己挂断 iReason=" + iReason);
						// When the user hung up, the audio device is resumed instead of the ring
						// being stopped.
						audioResume();
						distributeUiEvent(EVENT_HANGUP_MYSELF, null);// 手动挂断
						break;
					}
					case 31: {// 对方
						USDKCustomLog.d(TAG, "电话挂断事件 " + "对方挂断 iReason=" + iReason);
						Message msg = Message.obtain(handler);
						msg.what = EVNET_CLOSE_HEAD_UP;
						handler.sendMessage(msg);
						stopRing();
						distributeUiEvent(EVENT_PEER_HANGUP, null);// 对方挂断电话
						Qos.mHangupinfo.setHangup_type(5);

						break;
					}
					default: {// 其它
						USDKCustomLog.d(TAG, "电话挂断事件 " + "未知挂断 iReason=" + iReason);
						distributeUiEvent(EVENT_HANGUP_OTHER, null);
						Qos.mHangupinfo.setHangup_type(14);

						break;
					}
				}
				// After the reason branch, the raw reason is stored and the report upload starts
				// on its own thread; stopping the tone does not wait for that upload.
				Qos.mHangupinfo.setHangup_reason(iReason);
				uploadReport();
				stopCallVoiceAudio();
				break;
			/********************* 当前网路状态处理事件 ************************/
			case 4:
				USDKCustomLog.d(TAG, "当前网络状态处理事件 " + "网络状态上报 iReason=" + iReason);
				// Only reason 2 shows the weak-network hint; every other reason hides it.
				if (iReason == 2) {
					distributeUiEvent(EVENT_ANSWERED_NET_ERROR_VISIBLE, null);// 显示弱网提示信息
				} else {
					distributeUiEvent(EVENT_ANSWERED_NET_ERROR_INVISIBLE, null);// 隐藏弱网提示信息
				}
				break;

			/********************* 两种单通状态事件 ************************/
			case 5:
				USDKCustomLog.d(TAG, "两种单通状态事件 " + "UP RTP single pass iReason=" + iReason);
				// Single-pass media is recorded with direction 1 for up and 2 for down, together
				// with the engine reason.
				Qos.mSinglemediainfo.setSingle_pass(1, iReason);
				break;
			case 6:
				USDKCustomLog.d(TAG, "两种单通状态事件 " + "DN RTP single pass iReason=" + iReason);
				Qos.mSinglemediainfo.setSingle_pass(2, iReason);
				break;

			case 7: {// TCP 传输事件
				USDKCustomLog.d(TAG, "eUGo_TCPTRANSPORT_EV" + " iReason=" + iReason);
				break;
			}

			default:
				break;
		}
	}

	/**
	 * 停止voip的回铃声和忙音和彩铃声
	 */

	public void stopCallVoiceAudio() {
		// Called after most call results, even when no tone is playing; a negative return is only
		// logged, so callers always carry on.
		int iRet = UGoManager.getInstance().pub_UGoStopFile();
		USDKCustomLog.e("UGo 被叫接听电话&挂断电话&主叫拨打对方接听电话  停止铃声");
		if (iRet < 0) {
			USDKCustomLog.e("haha", "Can't stop audio file!!!");
			USDKCustomLog.e("UGo 出错不能停止响铃");
		}
	}

	private void playCallVoiceAudio(int reason) {
		Context context = USDKGlobalDfineParam.getInstance().getContext();
		if (context != null) {
			// The reason code is passed to the player as the tone selector; nothing plays while
			// the global context is null.
			AudioPlayer.getInstance(context).startPlayer(context, reason);
		}

	}

	private void stopRing() {
		// Runs on a new worker, so the calling thread returns without waiting for the audio
		// device.
		USDKThread thread = new USDKThread(new Runnable() {
			@Override
			public void run() {
				AudioDeviceManager.getInstance().stopRing(true);
			}
		});
		thread.start();
	}

	private void audioResume() {
		USDKThread thread = new USDKThread(new Runnable() {
			@Override
			public void run() {
				AudioDeviceManager.getInstance().audioDeviceResume();
			}
		});
		thread.start();
	}

	/**
	 * 上报通话质量数据
	 */
	private void uploadReport() {
		// Collects E-model quality and device info into QoS, waits one second, builds the report
		// string with MakeupReport_Save_Clean and posts it.
		USDKThread thread = new USDKThread(new Runnable() {
			@Override
			public void run() {
				UGoAPIParam.EmodelValue value = new UGoAPIParam.EmodelValue();
				UGoManager.getInstance().pub_UGoGetEmodelValue(value);
				Qos.setEmodelValue(value);


				// Spaces are removed from brand and model, and the OS release is URL-encoded,
				// before they go into the report.
				Qos.mPhoneinfo.setPhoneinfo(Build.BRAND.replaceAll(" ", ""), Build.MODEL.replaceAll(" ", ""), URLEncoder.encode(Build.VERSION.RELEASE), USDKGlobalDfineParam.UXIN_CALL_APP_VERSION, UGoManager.getInstance().pub_UGoGetVersion());
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				String urlString = Qos.MakeupReport_Save_Clean();
				Log.e("report--trace--date", urlString + "");

				try {
					USDKHttpUtil.reportCallData(USDKGlobalDfineParam.getInstance().getContext(), urlString, new IUxinHandleInputStream() {
						@Override
						public Object onRecvInputStream(InputStream inputStream) {

							String result = USDKUtil.convertStreamToString(inputStream);
							try {
								JSONObject resultObj = new JSONObject(result);
								Log.i("USDKHttpUtil", USDKHttpUtil.REQUEST_CALL_UPLOAD + "::" + resultObj.toString());
								// The upload counts as successful only when the reply is JSON with
								// result 0; a missing field, another value or invalid JSON each
								// log a failure.
								if (resultObj != null && resultObj.has("result")) {
									int rs = resultObj.getInt("result");
									if (rs == 0) {
										Log.i(TAG, "upload success");
									} else {
										Log.i(TAG, "upload fail");
									}
								} else {
									Log.i(TAG, "upload fail");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Log.i(TAG, "upload fail");
							}
							if (inputStream != null) {
								try {
									inputStream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							// The SDK is stopped here, after the reply is read, whatever the
							// upload result. If reportCallData throws before invoking this
							// callback, this path does not stop the SDK.
							USDKApi.getInstance().stopUxinSDK(USDKGlobalDfineParam.getInstance().getContext());
							return null;
						}
					});
				} catch (UxinIOException e) {
					e.printStackTrace();
				} catch (UxinBgForbiddenException e) {
					e.printStackTrace();
				}

			}
		});
		thread.start();
	}

	/**
	 * @param listener 设置界面刷新类
	 */
	public void setUIRefresh(USDKIUIRefresh listener) {
		mUIRefresh = listener;
	}

	/**
	 * Calls the listener synchronously on the caller's thread, which for engine events is the
	 * engine's callback thread.
	 */
	public void distributeUiEvent(int event, Object object) {
		if (mUIRefresh != null) {
			mUIRefresh.handleCallBussiness(event, object);
		}

	}

	/**
	 * 接听电话
	 */
	private void answerCall() {
		// The ring is stopped before answering, and the audio device is occupied after it; all
		// three steps run in order on one worker.
		USDKThread thread = new USDKThread(new Runnable() {
			@Override
			public void run() {
				AudioDeviceManager.getInstance().stopRing(true);
				UGoManager.getInstance().pub_UGoAnswer();
				AudioDeviceManager.getInstance().audioDeviceOccupy(0);

			}
		});
		thread.start();
	}

	/**
	 * 挂断电话
	 *
	 * @param cause 挂断原因
	 */
	private void hangupCall(int cause) {
		// cause is forwarded to the engine unchanged; handleUiEvent passes 30 for a user hangup
		// and 35 for an app-level hangup.
		USDKThread thread = new USDKThread(new Runnable() {

			@Override
			public void run() {
				AudioDeviceManager.getInstance().stopRing(true);
				UGoManager.getInstance().pub_UGoHangup(cause);
			}
		});
		thread.start();
	}

	/**
	 * 拒接来电
	 */
	private void rejectCall() {
		USDKThread thread = new USDKThread(new Runnable() {
			@Override
			public void run() {
				AudioDeviceManager.getInstance().stopRing(true);
				// Cause 6 is the same value that switchEvent handles as a rejected call when it
				// comes back in a hangup event.
				UGoManager.getInstance().pub_UGoHangup(6);// 拒绝接听
			}
		});
		thread.start();
	}

	/**
	 * 设置扬声器
	 */
	public synchronized void setSpearker(final boolean open) {
		// The check compares against the last requested value. isSpeaker is updated under the
		// lock before the worker starts, and the worker applies the latest requested value.
		if (isSpeaker != open) {
			isSpeaker = open;
			USDKThread thread = new USDKThread(new Runnable() {
				@Override
				public void run() {
					synchronized (USDKCallMaster.this) {
						AudioDeviceManager.getInstance().updateAudioRoutingPolicy(isSpeaker);
					}

				}
			});
			thread.start();
		}
	}

	/**
	 * 设置静音
	 */
	public synchronized void setMute(final boolean open) {
		// The check compares against the last requested value. isMute is updated under the
		// lock before the worker starts, and the worker applies the latest requested value.
		if (isMute != open) {
			isMute = open;
			USDKThread thread = new USDKThread(new Runnable() {
				@Override
				public void run() {
					synchronized (USDKCallMaster.this) {
						UGoManager.getInstance().pub_UGoSetMicMute(isMute);
					}
				}
			});
			thread.start();
		}
	}

	/**
	 * 处理用户事件
	 *
	 * @param event
	 */
	public void handleUiEvent(int event) {
		// Answer and reject each act once per call because of their flags, which switchEvent
		// clears on hangup; hangup requests are not guarded, so each one reaches the engine.
		switch (event) {
			case ACTIVITY_ACTION_ANSWER: // 接听
			{
				if (!isAnswered) {
					isAnswered = true;
					answerCall();
				}
			}
			break;
			case ACTIVITY_ACTION_HANGUP: {
				// 挂断
				isHangUp = true;
				hangupCall(30);
			}
			break;
			case ACTIVITY_ACTION_REJECT: {// 拒绝接听
				if (!isReject) {
					isReject = true;
					rejectCall();
				}
			}
			break;
			case ACTIVITY_ACTION_HANGUP_APP_HANGUP://主动挂断 app层主动挂断
			{
				hangupCall(35);
				break;
			}
		}
	}

	/**
	 * 启动连接服务，服务已运行时请求重连
	 */
	public void StartConnect(final Context context, final USDKCsAddressUtil.CSRequestCallBack callBack) {
		// The check and the service start run on a worker. Both branches send the same action
		// scoped to this package; when the service is already running, the RECONNECT_ACTION_KEY
		// extra asks it to re-request instead of starting fresh.
		USDKThread thread = new USDKThread(new Runnable() {
			@Override
			public void run() {
				Intent intent;
				if (!USDKUtil.isConnectionServiceWorked(context, USDKConnectionService.class.getName())) {// 如果connectServeice未启动
					intent = new Intent();
					intent.setAction("action.com.yx.callsdk.connectservice");
					intent.setPackage(context.getPackageName());
					context.startService(intent);

				} else {

					/**
					 * 直接请求资源 rerequest
					 */
					intent = new Intent();
					intent.setAction("action.com.yx.callsdk.connectservice");
					intent.putExtra("RECONNECT_ACTION_KEY", "action.com.yx.connection.rerequest");
					intent.setPackage(context.getPackageName());
					context.startService(intent);
				}
			}
		});
		thread.start();
	}

	/**
	 * 启动incallactivity
	 */
	public void StartInCallActivity(Context context, String packageClassName, String fuid, String fphone) {
		// Nothing is launched when the in-call activity class name is null or empty.
		if (!TextUtils.isEmpty(packageClassName)) {
			sendStartCallActivityIntent(context, packageClassName, fuid, fphone);
		}
	}

	/**
	 * @param context          上下文
	 * @param packageClassName 目标activity的包名以及功能类名
	 */
	private void sendStartCallActivityIntent(Context context, String packageClassName, String fuid, String fphone) {
		if (context != null) {
			Intent uxinIntent = new Intent();
			uxinIntent.setClassName(context.getPackageName(), packageClassName);
			uxinIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Phone and uid are added to the bundle returned by USDKApi, or to a new bundle when
			// it returns null.
			Bundle bundle = USDKApi.getInstance().getInCallBundle();
			if (bundle == null) {
				bundle = new Bundle();
			}
			bundle.putString("USDK_IN_CALL_PHONE_NO_KEY", fphone);
			bundle.putString("USDK_IN_CALL_UID_ID_KEY", fuid);
			uxinIntent.putExtra("USDK_IN_CALL_BUNDLE_KEY", bundle);
			// The launch goes through a PendingIntent with a fixed request code and
			// FLAG_UPDATE_CURRENT, so a later incoming call updates the extras of the same pending
			// intent; a cancelled intent is only logged.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 10100, uxinIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			try {
				pendingIntent.send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
				Log.e("跳转异常", e.toString() + "");
			}
		}
	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that first calls
	 * getInstance. That thread must have a Looper, and ringing and head-up removal run on it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == EVNET_START_INCALL_ACTIVITY) {
				// Ringing starts on the handler's thread, after the in-call activity launch has
				// been requested.
				startRing();
			}else if (msg.what == EVNET_CLOSE_HEAD_UP){
				USDKHeadUtil.getInstance().removeContentView();
			}
		}
	};

	private void startRing() {
		AudioDeviceManager.getInstance().startRing(true);
	}

	private void startActAndVoiceStreamInit(String fuid, String fPhone) {
		// The in-call activity is launched on the event thread. A worker then requests ringing
		// through the handler, enables HD voice SDP only when getSelfNetworkType returns 1, and
		// stores the network type in QoS.
		StartInCallActivity(USDKGlobalDfineParam.getInstance().getContext(), USDKApi.getInstance().getInCallActivity(), fuid, fPhone);
		USDKThread thread = new USDKThread(new Runnable() {
			@Override
			public void run() {
				Message msg = Message.obtain(handler);
				msg.what = EVNET_START_INCALL_ACTIVITY;
				handler.sendMessage(msg);

				// 对于来电处理，需要手动设置是否启用服务器最高级别的语音
				int netmode = USDKNetUtil.getSelfNetworkType(USDKGlobalDfineParam.getInstance().getContext());
				if (1 == netmode) {
					UGoManager.getInstance().pub_UGoHDVoiceSDPEnable(true);
				} else {
					UGoManager.getInstance().pub_UGoHDVoiceSDPEnable(false);
				}

				Qos.setNetmode(netmode);

			}
		});
		thread.start();
	}


	public void uploadPullCountData(final Context context) {
		// The pull-count data is read on the caller's thread; only the upload runs on the worker.
		String uploadPullString = SDKCountUtil.query(context).toString();
		Log.e("uploadPullString", uploadPullString + "");
		USDKThread thread = new USDKThread(new Runnable() {
			@Override
			public void run() {
				try {
					USDKHttpUtil.uploadSDKCountData(context, uploadPullString, new IUxinHandleInputStream() {
						@Override
						public Object onRecvInputStream(InputStream inputStream) throws IOException {
							String result = USDKUtil.convertStreamToString(inputStream);
							Log.e("-----", result + "");
							try {
								JSONObject resultObj = new JSONObject(result);
								// Local count data is deleted after any reply that parses as JSON,
								// whether it reports success or not. It is kept only when the
								// reply is not JSON or the request throws.
								if (resultObj != null && resultObj.has("result") && resultObj.getInt("result") == 0) {
									SDKCountUtil.delete(context);
									Log.e("USDKHttpUtil", "upload success");
								} else {
									SDKCountUtil.delete(context);
									Log.i("USDKHttpUtil", "upload fail " + result);
								}
							} catch (JSONException e) {
								e.printStackTrace();

							}
							return null;
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

}
