/*
 * Reads ConnectivityManager state to tell whether a network is connected, whether it is Wi-Fi, and
 * which of five int codes fits the active network. It also holds a single process-wide Wi-Fi lock.
 * getSelfNetworkType reuses getSelfNetworkTypeNew and folds the 4G code into the 3G code. lockWifi
 * and unLockWifi share the static mWifiLock, which is created on the first lock call.
 */
package com.yx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 网络工具类，作为区分多种网络类型的工具类
 */
public class USDKNetUtil {
	private static final String TAG = "NetUtil";	
	public static final int NO_NETWORK = 0x0;
	public static final int WIFI_NETWORK = 0x01;
	public static final int EDGE_NETWORK = 0x02;
	public static final int G3_NETWORK = 0x03;
	public static final int G4_NETWORK = 0x04;
	private static WifiManager.WifiLock mWifiLock = null;
	
	/**
	 * Returns true only when an active network is connected and its state is CONNECTED. A missing
	 * service or any exception, including a null context, gives false.
	 */
	public static boolean checkNet(final Context mContext) {
		boolean hasNetwork = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						hasNetwork = true;
					} else {
						hasNetwork = false;
					}
				} else {
					hasNetwork = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			hasNetwork = false;
		}
		return hasNetwork;
	}
	
	/**
	 * 是否连接上Wifi 网络
	 */
	public static boolean isWifi( final Context mcontext) {
		boolean isWifiON = false;
		if (null != mcontext) {
			ConnectivityManager connMng = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (null != connMng) {
				NetworkInfo netInf = connMng.getActiveNetworkInfo();
				// Matches the type name "WIFI" exactly, case-sensitively, and does not check that
				// the network is connected.
				if (null != netInf && "WIFI".equals(netInf.getTypeName())) {
					isWifiON = true;
				}
			}
		}
		return isWifiON;
	}
	
	public final static int getSelfNetworkTypeNew(final Context mContext) {
		int netMode = NO_NETWORK;
		if (null != mContext) {
			ConnectivityManager connectivity = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
				// When there is no active network on SDK levels above 19, falls back to the mobile
				// network info. A "Cellular" type name returns the 3G code at once, without
				// checking the connection. Any other info goes on to be classified below, but only
				// if it is connected.
				if(activeNetInfo == null && Build.VERSION.SDK_INT > 19) {
					activeNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if(activeNetInfo == null) {
						return netMode;
					} else {
						if ("Cellular".equalsIgnoreCase(activeNetInfo.getTypeName())) {
							return G3_NETWORK;
						}
					}
				}
				connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				int subType = -1;
				if (activeNetInfo != null) {
					subType = activeNetInfo.getSubtype();
				}
				if (activeNetInfo != null && activeNetInfo.isConnected()) {
					if ("WIFI".equalsIgnoreCase(activeNetInfo.getTypeName())) {
						netMode = WIFI_NETWORK;
					} else if (activeNetInfo.getTypeName() != null) {
						if (activeNetInfo.getTypeName().toLowerCase()
								.contains("mobile")) {
							// UMTS, the HSPA family, EVDO and eHRPD count as 3G and LTE as 4G. Any
							// other mobile subtype, e.g. GPRS or unknown (0), gets the EDGE code.
							if (subType == TelephonyManager.NETWORK_TYPE_UMTS
									|| subType == TelephonyManager.NETWORK_TYPE_HSDPA
									|| subType == TelephonyManager.NETWORK_TYPE_HSPA
									|| subType == TelephonyManager.NETWORK_TYPE_EVDO_0
									|| subType == TelephonyManager.NETWORK_TYPE_EVDO_A
									|| subType == TelephonyManager.NETWORK_TYPE_EVDO_B
									|| subType == TelephonyManager.NETWORK_TYPE_HSUPA
									|| subType == TelephonyManager.NETWORK_TYPE_HSPAP
									|| subType == TelephonyManager.NETWORK_TYPE_EHRPD) {
								netMode = G3_NETWORK;
							} else if(subType == TelephonyManager.NETWORK_TYPE_LTE){
								netMode = G4_NETWORK;
							} else {
								netMode = EDGE_NETWORK;
							}
						} else if ("Cellular".equalsIgnoreCase(activeNetInfo
								.getTypeName())) {
							netMode = G3_NETWORK;
						}
					}
				}
			}
		}
		return netMode;
	}

	/**
	 * For callers that only tell codes up to 3G apart; e.g. LTE gives 4 from
	 * getSelfNetworkTypeNew, which becomes 3 here.
	 */
	public final static int getSelfNetworkType(final Context mContext) {
		int netMode = getSelfNetworkTypeNew(mContext);
		if (netMode == G4_NETWORK) netMode = G3_NETWORK;
		return netMode;
	}
	
	/**
	 * The lock is built from the first context passed; later contexts are not used. With reference
	 * counting off, one release frees it however many times it was acquired, and the isHeld check
	 * skips a repeat acquire.
	 */
	public static void lockWifi(Context context){
		if(mWifiLock==null) {
			WifiManager mWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			mWifiLock = mWifiManager.createWifiLock("youxin");
			mWifiLock.setReferenceCounted(false);
		}
		
		if(!mWifiLock.isHeld()) {
			mWifiLock.acquire();
		}
	}
	
	/**
	 * Does nothing if lockWifi was never called or the lock is already released.
	 */
	public static void unLockWifi() {
		if(mWifiLock!=null && mWifiLock.isHeld()) {
			mWifiLock.release();
		}
	}
}
