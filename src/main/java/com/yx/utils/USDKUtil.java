/*
 * Static helpers for the SDK. They read device identifiers through telephony and Wi-Fi with
 * fallbacks, build request serials, a query-string signature and a letter code, and inspect call,
 * lock, task and service state through system services. They also unpack bundled native libraries
 * and load them. Identifier lookups form a chain: getDeviceId tries getIMEI, which falls back to
 * getIMSI, and then to the Wi-Fi MAC. getSign passes its joined values to USDKKeyEntryManage for
 * the final signature. The two native loaders run on their own threads and return before loading
 * finishes, and no fields hold state between calls.
 */
package com.yx.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.yx.common.encry.USDKKeyEntryManage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class USDKUtil {
	/**
	 * A null or empty device id falls back to the IMSI, which getIMSI never returns as null, so
	 * the result here may be empty but not null.
	 */
	public static String getIMEI(Context mContext) {

		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (imei == null || imei.length() == 0) {
			imei = getIMSI(mContext);
		}
		return imei;
	}

	/**
	 * Falls back to the Wi-Fi MAC only when both IMEI and IMSI are empty, so the result is then
	 * either the MAC or twelve zeros from getMac.
	 */
	public static String getDeviceId(Context mContext) {
		String myIMEI = getIMEI(mContext);
		if (myIMEI == null || myIMEI.length() == 0) {
			myIMEI = getMac(mContext);
		}
		return myIMEI;
	}

	public static String getMac(Context mContext) {
		// Returned as is when the Wi-Fi service or connection info is missing, the address is
		// empty, or any lookup throws.
		String macAddress = "000000000000";
		try {
			WifiManager wifiMgr = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr
					.getConnectionInfo());

			if (null != wifiInfo
					&& !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
				macAddress = wifiInfo.getMacAddress();
				// Colons are stripped, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
				macAddress = macAddress.replace(":", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}

	public static String getIMSI(Context mContext) {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();

		// Null becomes an empty string, so callers only need a length check.
		if (imsi == null) {
			imsi = "";
		}
		return imsi;
	}

	public static String getSn() {
		// Current milliseconds plus a random 1 to 6; for example, 1000 plus 4 gives "1004". Values
		// from calls close in time are not guaranteed to be distinct.
		long time = System.currentTimeMillis();
		int randomSix = (int) (Math.random() * 6) + 1;
		return String.valueOf(time + randomSix);
	}

	// Signs the sorted, URL-decoded parameter values of the query string
	public static String getSign(String url) {
		String sn = null;
		// Everything after the first '?' is treated as the query, and a string without '?' is used
		// whole, so a bare query can be passed.
		if (url.contains("?")) {
			sn = url.substring(url.indexOf("?") + 1);
		} else {
			sn = url;
		}
		String[] params = sn.split("&");
		if (params != null) {
			ArrayList<String> array = new ArrayList<String>();
			for (int i = 0; i < params.length; i++) {
				array.add(params[i]);
			}
			// Whole "key=value" strings are compared, so the order follows keys first; for
			// example, "b=2&a=x%201" sorts to a=x%201, then b=2.
			Collections.sort(array, new Comparator() {
				public int compare(Object obj1, Object obj2) {
					String string1 = (String) obj1;
					String string2 = (String) obj2;
					return string1.compareTo(string2);
				}
			});
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < array.size(); i++) {
				String p = array.get(i);
				int point = p.indexOf("=");
				// Only the value is kept: a parameter with no '=' contributes its whole text, and
				// "k=" contributes nothing.
				if (point >= 0) {
					p = p.substring(point + 1);
				}
				try {
					// Continuing the example, the joined text becomes "x 12". A malformed percent
					// escape makes decode throw, and the raw value is appended instead.
					buf.append(URLDecoder.decode(p));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					buf.append(p);
				}
			}

			Log.i("USDKHttpUtil", buf.toString());
			// The concatenated values carry no keys or separators, so the signature depends only
			// on the sorted order and the value text.
			return USDKKeyEntryManage.getSignEncry(buf.toString());
		} else {
			return "";
		}
	}

	public static String getMobileMode() {
		String model = null;
		try {
			// The model is URL-encoded so it can be placed in a query string, and null is returned
			// only if UTF-8 encoding throws.
			model = URLEncoder.encode(Build.MODEL, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return model;
	}

	public static String getMobileBrand() {
		String model = null;
		try {
			model = URLEncoder.encode(Build.BRAND, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return model;
	}

	// Builds a random number and maps each of its decimal digits to a letter
	public static String setSecurityFlag() {
		char[] map = { 'd', 'e', 'y', 'b', 'i', 'p', 'v', 'k', 'z', 'o' };
		String addLen = "";
		// x is 100 to 199 and y is 1 to 9999, so z ranges from 356 to 2,559,943; for example,
		// x=150 and y=2 give z=662.
		int x = (int) (Math.random() * 100) + 100;
		int y = (int) (Math.random() * 9999) + 1;
		int z = y * 256 + x;
		String strc = String.valueOf(z);
		// Each decimal digit indexes the table, so 662 becomes "vvy", and the output is 3 to 7
		// letters long.
		for (int j = 0; j < strc.length(); j++) {
			char index = strc.charAt(j);
			int digit = Integer.parseInt("" + index);
			addLen += map[digit];
		}
		return addLen;
	}


	/**
	 * Synchronized on the class, so concurrent calls run one at a time. It reads to the end in 1
	 * KB chunks and decodes with the platform default charset.
	 */
	public static synchronized String convertStreamToString(InputStream is) {
		int ch;
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream outputStream = null;

		try {
			outputStream = new ByteArrayOutputStream();
			while ((ch = is.read(buffer)) !=-1) {

				outputStream.write(buffer, 0, ch);
			}
			outputStream.flush();
			outputStream.close();
			is.close();
			// The stream is closed here and again in finally, and any read error yields null
			// rather than partial text.
			return outputStream.toString();

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}
	

	/**
	 * Returns the TelephonyManager call-state constant: idle, ringing or off-hook.
	 */
	public static int getSystemCallState(Context context) {
		TelephonyManager	telephonymanager =
				(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		int callState = telephonymanager.getCallState();
		return callState;
	}
	public static boolean isConnectionServiceWorked(Context mContext,String className) {
		ActivityManager myManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager
				.getRunningServices(100);
		if (runningService != null) {
			for (int i = 0; i < runningService.size(); i++) {
				String servicesName = runningService.get(i).service
						.getClassName().toString();
				if (servicesName.equals(className)) {
					return true;
				}

			}
		}
		return false;
	}
	 // Keeps only the digits of the given phone number
	 public static String getPhoneNumber(String phone){
	    	// Spaces are removed first, then every digit run is joined; for example, "+86
	    	// 138-0000" yields "861380000".
	    	Matcher m = Pattern.compile("(\\d+)").matcher(phone.replace(" ", ""));
	    	StringBuffer phoneSB = new StringBuffer();
			while(m.find()){
				phoneSB.append(m.group());
			}
			return phoneSB.toString();
	    }
	 

	 
	 
	 /**
	  * Delegates to isHome, so this is true only when a home-screen app owns the top task.
	  */
	 public static boolean isShowIncallActivity(Context mContext){
		 return isHome(mContext);
	 }
	 
	 public static boolean isHome(Context mContext) {
		 boolean result = false;
		 ActivityManager mActivityManager = (ActivityManager) mContext
				 .getSystemService(Context.ACTIVITY_SERVICE);
		 // Only the most recent task is requested, and the loop below just logs its top package.
		 List<ActivityManager.RunningTaskInfo> rti = mActivityManager
				 .getRunningTasks(1);
		 for(ActivityManager.RunningTaskInfo info:rti){
			 Log.e("getHomes-isHome", info.topActivity.getPackageName());
		 }
		 // The result is true when the top task's package is one of the packages that handle the
		 // HOME intent.
		 List<String> strs = getHomes(mContext);
		 if (strs != null && strs.size() > 0) {
			 // The first running task is read only when the task list is not empty.
			 if (rti != null && !rti.isEmpty()) {
				 result = strs.contains(rti.get(0).topActivity.getPackageName());
			 }
		 }
		 return result;
	 }
	 
	 /**
	  * Collects the package of every activity that resolves MAIN with the HOME category,
	  * duplicates included.
	  */
	 private static List<String> getHomes(Context mContext) {
		 List<String> names = new ArrayList<String>();
		 PackageManager packageManager = mContext.getPackageManager();
		 Intent intent = new Intent(Intent.ACTION_MAIN);
		 intent.addCategory(Intent.CATEGORY_HOME);
		 
		 List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities
				 (intent, PackageManager.MATCH_DEFAULT_ONLY);
		 for (ResolveInfo ri : resolveInfo) {
			 names.add(ri.activityInfo.packageName);
			 Log.e("getHomes", ri.activityInfo.packageName);
		 }
		 return names;
	 }
	 
	 
	 public static boolean isLocked(Context mContext) {
		  KeyguardManager mKeyguardManager = (KeyguardManager)mContext.getSystemService(Context
		                    .KEYGUARD_SERVICE);
	    // True while the keyguard restricts input, that is, while the lock screen is showing.
	    return  mKeyguardManager.inKeyguardRestrictedInputMode();
	}
	 
	 
	 
	 public static boolean isMZ() {
		 Log.e("mobile:", Build.BRAND);
		 // Case-insensitive substring match of the brand against two fixed names.
		 return Build.BRAND.toLowerCase().contains("meizu")||Build.BRAND.toLowerCase().contains("alps");
	 }
	 
	 // Copies the bundled native library into the app's private dir once, then loads it
	 public static void loadEncrypt(final Context context) {
		 // Runs off the calling thread, so returning from loadEncrypt does not mean the library is
		 // loaded, and failures are only logged.
		 new Thread(new Runnable() {
			 @Override
			 public void run() {
				 InputStream encryptStream =  null;
				 ByteArrayOutputStream encryBaos =  null;
				 FileOutputStream encryOut =  null;
				 try {
					 File file = context.getDir("files", Context.MODE_PRIVATE);
					 // The library is read as a class-loader resource from inside the package, and
					 // a missing entry ends the thread with nothing loaded.
					 encryptStream = context.getClass().getClassLoader().getResourceAsStream(
							 "assets/libencrypt.so");
					 if(encryptStream == null){
						 Log.e("encryptStream---null", "encryptStream---null");
						 return ;
					 }
					 File encryPath = new File(file, "libencry");
					 
					 // An existing file is reused as is, so a changed asset is not copied again
					 // until that file is deleted.
					 if(!encryPath.exists()){
						 // The copy goes to a temporary name and is renamed afterwards, so the
						 // final path appears only after a full copy, and an interrupted copy is
						 // redone on the next run.
						 File encryTmp = new File(file, "libencry.tmp");
						 encryOut = new FileOutputStream(encryTmp);
						 encryBaos = new ByteArrayOutputStream();
						 int len =-1;
						 byte[] bufferCry = new byte[1024];
						 while ((len = encryptStream.read(bufferCry)) !=-1) {
							 encryOut.write(bufferCry, 0, len);
						 }
						 encryBaos.close();
						 encryBaos = null;
						 encryOut.close();
						 encryOut = null;
						 encryTmp.renameTo(encryPath);
					 }
					 
					 
					 Log.e("------", "encryload----:" + encryPath.getPath());
					 // System.load needs an absolute path, which the File built from getDir
					 // provides.
					 System.load(encryPath.getPath());
					 
				 } catch (Exception e) {
					 e.printStackTrace();
				 }finally {
					 // Closes whatever is still open after an early return or exception, and skips
					 // streams set to null after a normal close.
					 if(encryptStream != null){
						 try {
							 encryptStream.close();
						 } catch (IOException e) {
							 e.printStackTrace();
						 }
					 }
					 
					 if(encryBaos != null){
						 try {
							 encryBaos.close();
						 } catch (IOException e) {
							 e.printStackTrace();
						 }
					 }
					 if(encryOut != null){
						 try {
							 encryOut.close();
						 } catch (IOException e) {
							 e.printStackTrace();
						 }
					 }
				 }
			 }
		 }).start();
		 
	 }
	 // Copies the bundled native library into the app's private dir once, then loads it
	 public static void loadUvo(final Context context) {
		 // Same flow as loadEncrypt for the second library, except that the resource is checked
		 // before the directory is obtained.
		 new Thread(new Runnable() {
			 @Override
			 public void run() {
				 InputStream uvoInputStream =  null;
				 ByteArrayOutputStream uvoBaos =  null;
				 FileOutputStream uvoOut =  null;
				 try {
					 uvoInputStream = context.getClass().getClassLoader().getResourceAsStream(
							 	"assets/libUvo.so");
					 if(uvoInputStream == null){
							 Log.e("uvoStream---null", "uvoStream---null");
							 return ;
					 }
					 File file = context.getDir("files", Context.MODE_PRIVATE);
					 File uvoPath = new File(file, "libUvo");
					 // Copied once through a temporary file and a rename, then loaded by absolute
					 // path on this background thread.
					 if(!uvoPath.exists()){
						 File uvoTmp = new File(file, "libUvo.tmp");
						 uvoOut = new FileOutputStream(uvoTmp);
						 uvoBaos = new ByteArrayOutputStream();
						 int len =-1;
						 byte[] bufferUvo = new byte[1024];
						 while ((len = uvoInputStream.read(bufferUvo)) !=-1) {
							 uvoOut.write(bufferUvo, 0, len);
						 }
						 uvoBaos.close();
						 uvoBaos = null;
						 uvoOut.close();
						 uvoOut = null;
						 uvoTmp.renameTo(uvoPath);
					 }
						 Log.e("------", "uvoPath----:" + uvoPath.getPath());
						 System.load(uvoPath.getPath());
					 }catch (Exception e) {
						 e.printStackTrace();
					 }finally {
						 if(uvoInputStream != null){
							 try {
							uvoInputStream.close();
							 } catch (IOException e) {
							e.printStackTrace();
							 }
						 }
						 
						 if(uvoBaos != null){
							 try {
								 uvoBaos.close();
							 } catch (IOException e) {
								 e.printStackTrace();
							 }
						 }
						 if(uvoOut != null){
							 try {
								 uvoOut.close();
							 } catch (IOException e) {
								 e.printStackTrace();
							 }
						 }
					 }
					 
				 }
		 }).start();
	 }
	 
	 
	 
	 
}
