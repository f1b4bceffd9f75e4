package com.yx.ugo;

import com.gl.softphone.UGoAPIParam;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The quality report of one call: USDKCallMaster fills it while the call runs, and
 * MakeupReport_Save_Clean turns it into the upload's form text and clears it for the next call.
 */
public class USDKCallQoSReport {

	private static final USDKCallQoSReport INSTANCE = new USDKCallQoSReport();

	public static USDKCallQoSReport getInstance() {
		return INSTANCE;
	}

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public final Answerinfo mAnswerinfo = new Answerinfo();
	public final Hangupinfo mHangupinfo = new Hangupinfo();
	public final Callringinfo mCallringinfo = new Callringinfo();
	public final Phoneinfo mPhoneinfo = new Phoneinfo();
	public final Singlemediainfo mSinglemediainfo = new Singlemediainfo();
	public final Ugocallinfo mUgocallinfo = new Ugocallinfo();

	private USDKCallQoSReport() {
	}

	private synchronized void put(String key, Object value) {
		values.put(key, value);
	}

	public void setCallid(String callid) {
		put("callid", callid);
	}

	public void setNetmode(String netmode) {
		put("netmode", netmode);
	}

	public void setNetmode(int netmode) {
		put("netmode", netmode);
	}

	public void setNetstat(int netstat) {
		put("netstat", netstat);
	}

	public void setSignalTrace(String trace) {
		put("signal_trace", trace);
	}

	public void setEmodelValue(UGoAPIParam.EmodelValue value) {
		if (value != null) {
			put("emodel_mos", value.emodel_mos);
			put("emodel_ie", value.emodel_ie);
			put("emodel_ppl", value.emodel_ppl);
			put("emodel_burstr", value.emodel_burstr);
			put("emodel_tr", value.emodel_tr);
		}
	}

	/**
	 * The report as form text (key=value&...), after which the report is empty again.
	 */
	public synchronized String MakeupReport_Save_Clean() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : values.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue())));
		}
		values.clear();
		return sb.toString();
	}

	public class Answerinfo {
		public void setCall_answer(int answer) {
			put("call_answer", answer);
		}

		public void setStart_call_200_time(long time) {
			put("start_call_200_time", time);
		}

		public void setEnd_call_200_time(long time) {
			put("end_call_200_time", time);
		}
	}

	public class Hangupinfo {
		public void setHangup_type(int type) {
			put("hangup_type", type);
		}

		public void setHangup_reason(int reason) {
			put("hangup_reason", reason);
		}

		public void setHangupbeforering(int before) {
			put("hangupbeforering", before);
		}
	}

	public class Callringinfo {
		public void setRecv_180_U2C_t(String time) {
			put("recv_180_u2c_t", time);
		}
	}

	public class Phoneinfo {
		public void setPhoneinfo(String brand, String model, String osVersion, String appVersion, String engineVersion) {
			put("brand", brand);
			put("model", model);
			put("osv", osVersion);
			put("appv", appVersion);
			put("ugov", engineVersion);
		}
	}

	public class Singlemediainfo {
		public void setSingle_pass(int direction, int reason) {
			put("single_pass", direction);
			put("single_pass_reason", reason);
		}
	}

	public class Ugocallinfo {
		public void setCall_time(String time) {
			put("call_time", time);
		}
	}
}
