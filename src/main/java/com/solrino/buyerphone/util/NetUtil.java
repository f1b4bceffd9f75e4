/*
 * Classifies the current connection into one of the int codes NONET_INT, WIFI_INT, NET_INT,
 * CTWAP_INT and CMWAP_INT, testing in turn for an active available network, Wi-Fi, a recognised
 * APN name and finally the default proxy host. isNetworkAvailable gives only a yes or no.
 */
package com.solrino.buyerphone.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.solrino.library.util.LogUtil;

public class NetUtil {
	
	private static final String TAG = "NetUtil";
	
	public static String APN_TYPE_3GNET="3gnet";
	public static String APN_TYPE_CTNET="ctnet";
	public static String APN_TYPE_CMNET="cmnet";
	public static String APN_TYPE_UNINET="uninet";
	public static String APN_TYPE_3GWAP="3gwap";
	public static String APN_TYPE_CMWAP="cmwap";
	public static String APN_TYPE_CTWAP="ctwap";
	public static String APN_TYPE_UNIWAP="uniwap";
	
	public static final String PROXY_CM_WAP = "10.0.0.172";
	public static final String PROXY_CT_WAP = "10.0.0.200";
	
	public static final byte PROXY_TYPE_CM = 0;
	public static final byte PROXY_TYPE_CT = 1;
	
	public static int NONET_INT = 4;
	public static int WIFI_INT = 3;
	public static int NET_INT = 2;
	public static int CTWAP_INT = 5;
	public static int CMWAP_INT = 1;
	

	public static int getNetType(Context context) {
		ConnectivityManager conn = null;
		// A failure getting the service is logged and leaves conn null, which is reported as no
		// network.
		try {
			conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		} catch (Exception e) {
			LogUtil.w(TAG,e.getMessage());
		}

		if (conn == null) {
			return NONET_INT;
		}

		NetworkInfo info = conn.getActiveNetworkInfo();

		if (info == null) {
			return NONET_INT;
		}

		if (!info.isAvailable()) {
			return NONET_INT;
		} else {
			int netType = info.getType();
			String extraInfo = info.getExtraInfo();
			if (null != extraInfo) {
				// Trimmed and later compared ignoring case, so " CMNET" still counts as NET_INT.
				extraInfo = extraInfo.trim();
			}

			// Wi-Fi wins before the APN name is looked at.
			if (netType == ConnectivityManager.TYPE_WIFI) {
				return WIFI_INT;
			} else if (extraInfo != null
					&& (APN_TYPE_3GNET.equalsIgnoreCase(extraInfo)
							|| APN_TYPE_UNINET.equalsIgnoreCase(extraInfo)
							|| APN_TYPE_CTNET.equalsIgnoreCase(extraInfo) || APN_TYPE_CMNET
								.equalsIgnoreCase(extraInfo))) {
				return NET_INT;
			} else {
				// 游离态下
				String proxyHost = android.net.Proxy.getDefaultHost();
				
				// Reached for null extra info and for any other APN name, wap ones included; with
				// no proxy host set the result is NET_INT.
				if (proxyHost == null || "".equals(proxyHost)) { // 判定为NET（不区别联通号码联通网）
					return NET_INT;
				} else {
					// Only PROXY_CT_WAP is compared, so any other non-empty host, not just
					// PROXY_CM_WAP, yields CMWAP_INT.
					if (PROXY_CT_WAP.equals(proxyHost)) { // 判定为CON
						return CTWAP_INT;
					} else { // 判定为COM
						return CMWAP_INT;
					}
				}
			}

		}
	}

	public static boolean isNetworkAvailable(Context context) {
		boolean canUse=false;
		// A null context yields false without touching the system service.
		if (context!=null) {
			NetworkInfo mNetworkInfo=((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (mNetworkInfo!=null) {
				canUse= mNetworkInfo.isAvailable();
			}
		}
		return canUse;
	}
}
