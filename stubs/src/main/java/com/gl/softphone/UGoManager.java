package com.gl.softphone;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the UGo VoIP engine (com.gl.softphone, native code shipped inside the call SDK,
 * not served by any registry). No media engine runs here: calls made through it never connect.
 * It keeps the configuration it is given and answers the SDK's calls so that the SDK runs.
 */
public class UGoManager {

	public interface IUGoCallbacks {
		void eventCallback(int iEvent, int iReason, String pMessage, String param);

		void sendCallback(byte[] iSipMessage, int iLen);

		void traceCallback(String summary, String detail, int level);
	}

	private static final UGoManager INSTANCE = new UGoManager();

	private final Map<Integer, Object> configs = new HashMap<Integer, Object>();
	private IUGoCallbacks callback;
	private Context context;
	private boolean initialised;
	private boolean micMute;
	private boolean hdVoice;
	private int systemState;

	public static UGoManager getInstance() {
		return INSTANCE;
	}

	public void setCallback(IUGoCallbacks callback) {
		this.callback = callback;
	}

	public void pub_setAndroidContext(Context context) {
		this.context = context;
	}

	public int pub_UGoLoadMediaEngine(int type) {
		return 0;
	}

	public int pub_UGoInit() {
		initialised = true;
		return 0;
	}

	public int pub_UGoDestroy() {
		initialised = false;
		return 0;
	}

	public int pub_UGoSetConfig(int type, Object config, int flag) {
		configs.put(type, config);
		return 0;
	}

	public int pub_UGoGetConfig(int type, Object config, int flag) {
		return configs.containsKey(type) ? 0 : -1;
	}

	public int pub_UGoSetLogFile(UGoAPIParam.LogTracePara para, int flag) {
		return 0;
	}

	public int pub_UGoSetTraceCallbackLevel(int level) {
		return 0;
	}

	public int pub_UGoDial(UGoAPIParam.CallDialPara para, int flag) {
		return initialised ? 0 : -1;
	}

	public int pub_UGoAnswer() {
		return 0;
	}

	public int pub_UGoHangup(int cause) {
		return 0;
	}

	public int pub_UGoSetMicMute(boolean mute) {
		micMute = mute;
		return 0;
	}

	public int pub_UGoHDVoiceSDPEnable(boolean enable) {
		hdVoice = enable;
		return 0;
	}

	public int pub_UGoDetectNatType(int netType) {
		return 0;
	}

	public int pub_UGoUpdateSystemState(int state) {
		systemState = state;
		return 0;
	}

	public int pub_UGoTcpRecvMsg(int len, byte[] msg) {
		return 0;
	}

	public int pub_UGoPlayFile(UGoAPIParam.MediaFilePlayPara para) {
		return 0;
	}

	public int pub_UGoStopFile() {
		return 0;
	}

	public int pub_UGoGetSpeechNetworkLevel() {
		return 0;
	}

	public int pub_UGoGetEmodelValue(UGoAPIParam.EmodelValue value) {
		return 0;
	}

	public String pub_UGoGetVersion() {
		return "stand-in";
	}
}
