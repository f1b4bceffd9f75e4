package com.yx.common.net;

import android.content.Context;

import com.dortefen.android.library.network.http.ServerSetting;
import com.yx.common.net.exception.UxinBgForbiddenException;
import com.yx.common.net.exception.UxinIOException;
import com.yx.common.net.httpmethod.IUxinHandleInputStream;
import com.yx.utils.UXDecrypt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The call SDK's server addresses, its request signature and its report uploads.
 */
public class USDKHttpUtil {

	public static final String HOST = "http://callsdk.example/";
	public static final String LOGIN_URL = HOST;
	public static final String UXIN_REQUEST_SSID_CODE_URL = HOST + "ams/changessid";
	public static final String URL_GETTOKEN = HOST + "sdk/gettoken";
	public static final String URL_GETCSADDR = HOST + "sdk/getcsaddr";
	public static final String URL_EVENT_REPORT = HOST + "sdk/eventreport";
	public static final String REQUEST_CALL_UPLOAD = HOST + "sdk/callqos";
	public static final String REQUEST_COUNT_UPLOAD = HOST + "sdk/countupload";

	/**
	 * The signature of a request: SHA-1 of the request text followed by the app key.
	 */
	public static String getSign(String data, String key) {
		return UXDecrypt.SHA1(data + (key == null ? "" : key));
	}

	public static Object reportCallData(Context context, String report, IUxinHandleInputStream handle)
			throws UxinIOException, UxinBgForbiddenException {
		return post(REQUEST_CALL_UPLOAD, report, handle);
	}

	public static Object uploadSDKCountData(Context context, String data, IUxinHandleInputStream handle)
			throws UxinIOException, UxinBgForbiddenException {
		return post(REQUEST_COUNT_UPLOAD, "data=" + data, handle);
	}

	private static Object post(String url, String body, IUxinHandleInputStream handle)
			throws UxinIOException, UxinBgForbiddenException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(ServerSetting.rewrite(url)).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write((body == null ? "" : body).getBytes("UTF-8"));
			os.close();
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_FORBIDDEN) {
				throw new UxinBgForbiddenException("forbidden");
			}
			if (code != HttpURLConnection.HTTP_OK) {
				throw new UxinIOException("http " + code);
			}
			InputStream in = conn.getInputStream();
			return handle == null ? null : handle.onRecvInputStream(in);
		} catch (IOException e) {
			throw new UxinIOException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
