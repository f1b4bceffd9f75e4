/*
 * Stores response strings by key, in files under the Config cache directory when the SD card is
 * available and in a static in-memory map when it is not. Every key is first passed through
 * getCacheDecodeString. Each method checks the SD card at call time, so entries written in one
 * mode are not seen in the other.
 */
package air.com.wuba.cardealertong.common.utils.http;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.FileUtil;
import air.com.wuba.cardealertong.common.utils.NetworkDetection;
import air.com.wuba.cardealertong.common.utils.Tools;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HttpCacheUtil {
	private static final String TAG = HttpCacheUtil.class.getName();
	/**
	 * Created lazily on the first in-memory write; readers check it for null.
	 */
	private static Map<String, String> mCacheMap;
	//数据超时时间，超过时间则抛弃缓存
	private static final int CONFIG_CACHE_WIFI_TIMEOUT = 360000;
	
	public static void setUrlCache(String data, String url)
	{
		// A null or empty key stores nothing, which is the case for an HttpResponse that was never
		// given a key.
		if (!TextUtils.isEmpty(url))
		{
			if(AndroidUtil.isSdcardAvailable()){
				File file = new File(Config.getDir(Config.DIR_CACHE) + File.separator + getCacheDecodeString(url));
				FileUtil.writeStringToFile(file, data);
			}else{
				if (mCacheMap == null)
				{
					mCacheMap = new HashMap<String, String>();
				}
				mCacheMap.put(getCacheDecodeString(url), data);
			}
		}
	}
	
	public static String getUrlCache(String url)
	{
		String result = null;
		if (url == null)
			return null;
		
		if(AndroidUtil.isSdcardAvailable()){
			File file = new File(Config.getDir(Config.DIR_CACHE) + File.separator + getCacheDecodeString(url));
			if (file.exists()&& file.isFile()){
				// The age limit applies only on Wi-Fi: 360000 ms is 6 minutes, so a file modified
				// 400000 ms ago is a miss, as is a negative age. Off Wi-Fi a file of any age is
				// served.
				if (NetworkDetection.getIsWifiConnected(App.getApp())) {
					long cacheTime = System.currentTimeMillis() - file.lastModified();
					if (cacheTime < 0 || cacheTime > CONFIG_CACHE_WIFI_TIMEOUT)
						return null;
				}
				result = FileUtil.readFileToString(file);
			}
		}else{
			if(mCacheMap != null)
				 result = mCacheMap.get(getCacheDecodeString(url));
		}
		
		// An empty stored string counts as a miss.
		if (TextUtils.isEmpty(result))
			return null;
		
		Logger.d(TAG, "命中缓存数据:", url);
		return result;
	}
	
	public static void delAllCache(){
		if(AndroidUtil.isSdcardAvailable()){
			FileUtil.deleteFileDir(Config.getDir(Config.DIR_CACHE));
		}else{
			if(mCacheMap != null)
				mCacheMap.clear();
		}
	}
	
	public static void delCache(String url){
		if(AndroidUtil.isSdcardAvailable()){
			File file = new File(Config.getDir(Config.DIR_CACHE) + File.separator + getCacheDecodeString(url));
			if (file.exists()&& file.isFile())
				FileUtil.deleteFile(file);
		}else{
			if(mCacheMap != null)
				mCacheMap.remove(getCacheDecodeString(url));
		}
	}
	
	/**
	 * Null passes through unchanged; other input is transformed by Tools.Md5 and used as file name
	 * or map key.
	 */
	private static String getCacheDecodeString(String data){
		if(data != null){
			data = Tools.Md5(data, 32);
		}
		return data;
	}
}
