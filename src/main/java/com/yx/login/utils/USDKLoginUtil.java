/*
 * Signs request parameters and runs the SMS-code, login and SSID-refresh requests against the URLs
 * held by USDKLoginConfigPorperties. The two login-flow methods wrap their HTTP call in a Runnable
 * started through USDKThread and report the raw JSON text, or "1" when there is no response,
 * through the given callback. requestUpdateSSID instead blocks the caller and stores any new SSID
 * through USDKSSIDUtil.
 */
package com.yx.login.utils;

import android.content.Context;
import android.text.TextUtils;

import com.yx.common.USDKThread;
import com.yx.login.USDKLoginCallBack;
import com.yx.login.USDKRequestIdentifyCallBack;
import com.yx.login.http.USDKLoginHttpTools;
import com.yx.login.properties.USDKLoginConfigPorperties;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.USDKSSIDUtil;
import com.yx.utils.UXDecrypt;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class USDKLoginUtil {

	/**
	 * 计算sign
	 * 
	 * @param requestUrl
	 *            请求的url
	 * 
	 * @param privateKey
	 *            私钥
	 * @return
	 */
	public static String getSign(String requestUrl, String privateKey) {
		// Returned only when the split array is null; every other path returns the SHA1 digest.
		String temp = "";
		String parame = requestUrl;
		if (requestUrl.contains("?")) {
			// Only the query part is signed; a string without "?" is treated as the query itself.
			parame = requestUrl.substring(requestUrl.indexOf("?") + 1);
		}
		String params[] = parame.split("&");
		if (params != null) {
			ArrayList array = new ArrayList();
			for (int i = 0; i < params.length; i++) {
				String value = "";
				// Only values count toward the sign and keys are dropped; a piece with no "=" adds
				// an empty value, which still takes part in sorting.
				int startIndex = params[i].indexOf("=");
				if (startIndex >= 0) {
					value = params[i].substring(startIndex + 1);
				}
				array.add(value);
			}

			// 按照ASCII码排序
			Collections.sort(array, new Comparator() {
				public int compare(Object object1, Object object2) {
					String str1 = (String) object1;
					String str2 = (String) object2;
					// Plain String.compareTo orders by UTF-16 code units, so "10" sorts before
					// "9". Example: "a?x=2&y=1" gives values "2" and "1", sorted to "1","2",
					// joined as "12", then the key is appended and SHA1 is applied.
					return str1.compareTo(str2);
				}
			});

			// 拼接字符串
			StringBuffer buf = new StringBuffer();
			for (int j = 0; j < array.size(); j++) {
				String value = (String) array.get(j);
				// Values are URL-decoded after sorting, so the order follows the encoded form, not
				// the decoded text.
				buf.append(URLDecoder.decode(value));
			}

			// 在拼接的字符串后面加上私钥
			buf.append(privateKey);
			return UXDecrypt.SHA1(buf.toString());
		}

		return temp;
	}

	/**
	 * 请求验证码
	 * 
	 * @param context
	 * @param thirdAppKey
	 * @param nickName
	 * @param thirdAppId
	 * @param phoneNum
	 * @param callback
	 */
	public static void requestIdentifyCode(final Context context,
			final String thirdAppKey, final String nickName,
			final String thirdAppId, final String phoneNum,
			final USDKRequestIdentifyCallBack callback) {
		// Returns at once; the callback is invoked from inside the Runnable, not on the caller's
		// thread.
		new USDKThread(new Runnable() {

			@Override
			public void run() {
				String requestAddress = USDKLoginConfigPorperties.getInstance(
						context).getThirdSDKLoginUrl();
				JSONObject response = USDKLoginHttpTools.requestIdentifyCode(
						context, requestAddress, thirdAppKey, nickName,
						thirdAppId, phoneNum);
				if (response == null) {
					// "1" marks a missing response, so callers must tell it apart from a JSON
					// object string.
					callback.identifyResult("1");
				} else {
					// 回调验证码请求结果
					callback.identifyResult(response.toString());
				}
			}
		}).start();
	}

	/**
	 * 登陆
	 * 
	 * @param context
	 * @param thirdAppKey
	 * @param nickName
	 * @param thirdAppId
	 * @param phoneNum
	 * @param identifyCode
	 * @param callBack
	 */
	public static void requestCheckIdentifyCode(final Context context,
			final String thirdAppKey, final String nickName,
			final String thirdAppId, final String phoneNum,
			final String identifyCode, final USDKLoginCallBack callBack) {
		new USDKThread(new Runnable() {

			@Override
			public void run() {
				String reqeustAddress = USDKLoginConfigPorperties.getInstance(
						context).getThirdSDKLoginUrl();
				// Same flow as requestIdentifyCode, but the identify code is also sent and the
				// result goes to loginResult.
				JSONObject response = USDKLoginHttpTools.checkIdentifyCode(
						context, reqeustAddress, thirdAppKey, nickName,
						thirdAppId, phoneNum, identifyCode);
				if (response == null) {
					callBack.loginResult("1");
				} else {
					// 回调登陆结果
					callBack.loginResult(response.toString());
				}
			}
		}).start();
	}

	/**
	 * 请求uxin换取新的ssid
	 * 
	 * @param context
	 * @param thirdAppKey
	 * @param mUId
	 * @param thirdAppId
	 * @param imssId
	 * @return
	 */
	public static boolean requestUpdateSSID(Context context,
			String thirdAppKey, String mUId, String thirdAppId, String imssId) {
		// Runs the HTTP request on the calling thread, so callers must already be off the main
		// thread.
		String requestAddress = USDKLoginConfigPorperties.getInstance(
				context).getChangeThirdSSIDUrl();
		JSONObject response = USDKLoginHttpTools.getNewSSIDString(context,
				requestAddress, mUId, thirdAppId, imssId,
				thirdAppKey);
		if (response == null) {
			USDKCustomLog.e("换取新ssid 返回结果为空");
			return false;
		} else {
			try {
				// A missing "result" or "ssid" key throws JSONException, which is caught and ends
				// in false.
				int result = response.getInt("result");
				if (result == 0) {
					String newSSID = response.getString("ssid");
					USDKCustomLog.e("换取新ssid成功");
					// True only when result is 0 and a non-empty SSID was saved; any other result
					// value falls through to false.
					if (!TextUtils.isEmpty(newSSID)) {
					    USDKSSIDUtil.saveSSID(context, newSSID);
						return true;
					} else {
						return false;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
