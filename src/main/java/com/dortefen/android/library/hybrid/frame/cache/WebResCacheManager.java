/*
 * Decides whether a web resource URL can be served from an on-disk cache, and finds, reads or
 * deletes the matching file. isCacheUriAndDealUri first normalizes a CSTUri in place: a
 * "_v<digits>." marker in the path becomes a version query parameter. hasCache then compares that
 * requested version with the version stored in extraDiskCache's info for the same file name.
 * getCacheFileName builds that name from authority and path, and every file lives in one directory
 * under DiskUtil's disk path for BaseApp.
 */
package com.dortefen.android.library.hybrid.frame.cache;

import android.text.TextUtils;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.tools.disk.DiskUtil;

import com.dortefen.android.library.cache.client.ExtraDiskCache;
import com.dortefen.android.library.common.log.LogUtils;
import com.dortefen.android.library.hybrid.frame.bean.CSTUri;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * web请求缓存管理
 *
 */
@Deprecated
public class WebResCacheManager {
	
	private static final String TAG = "WebResCacheManager";
	
	private static final boolean IS_TEST = false; //正式打包要为false

	public static final String TAG_NORMAl = "normal";
	public static final String TAG_CDN = "cdn";

	/** 请求的url中带的版本号key */
	public static final String QUERY_VERSION_KEY = IS_TEST?"cachevers_test":"cachevers";
	private static final String WEB_ASSETS_PATH = "webcstcache.zip";	// assets里面的默认离线页面zip文件
	public static final String WEB_DEFAULT_CACHE_PATH = "CSTWebCache";	// 默认离线缓存目录名
	
	public static final String KEY_VERSION = "version";
	private static final String CACHE_FOREVER = "-1";	//永久缓存版本号常量
	public static final String NO_VERSION = "0";	//无缓存时默认的版本号常量
	
	/**
	 * Built during class initialization, so BaseApp.getInstance() must be usable before this class
	 * is first touched.
	 */
	public static ExtraDiskCache extraDiskCache = new ExtraDiskCache(new File(getWebCachePath()));
	
	
	/**
	 * 获取缓存路径<br/>
	 * 1.CSTWebCache文件夹中存放文件的默认名称为url的authority+path<br/>
	 * 2.为了方便对页面存储数据的清理，存放在WEB_DEFAULT_CACHE_PATH下
	 *
	 * @return
	 */
	private static String getWebCachePath() {
		return DiskUtil.getDiskPath(BaseApp.getInstance())+ File.separator+WEB_DEFAULT_CACHE_PATH;
	}
	
	/**
	 * 处理包含版本号的url为标准url
	 * 
	 * @param uri
	 * @return
	 */
	public static boolean isCacheUriAndDealUri(CSTUri uri) {
		if (uri == null) {
			return false;
		}
		if("file".equals(uri.getScheme())){
			return false;
		}

		String pathString = uri.getPath();

		if (pathString == null) {
			return false;
		}

		// The trailing slash is stripped before matching, and it stays stripped only in the path
		// written back on the cdn branch.
		if(pathString.endsWith("/")){
			pathString = pathString.substring(0, pathString.length()-1);
		}

		// For example, path "/js/app_v123.js" matches "_v123.", giving path "/js/app.js" and
		// version "123" from the characters between "_v" and the dot; the lookahead skips names
		// like "_v2.aspx".
		Pattern pattern = Pattern.compile("_v(\\d+)\\.(?!aspx)");
		Matcher matcher = pattern.matcher(pathString);
		// 检查是否是cdn配置的带版本号的url
		if (matcher.find()) {
			// 去掉路径中的 _v版本号 部分，并提取出版本号
			String group = matcher.group();
			String urlNoVersion = pathString.substring(0, matcher.start()) + "." + pathString.substring(matcher.end());
			String versionStr = group.substring(2, group.length() - 1);
			LogUtils.d(TAG, "web_native", TAG_CDN,"cdn_url:"+uri.toString());
			uri.setPath(urlNoVersion);
			uri.appendQueryParameter(QUERY_VERSION_KEY, versionStr);
			uri.setTag(TAG_CDN);
			return true;
		} else {
			// 普通的url看看有没有cachevers参数，有的话就按照新方式处理
			if(uri.containQueryParam(QUERY_VERSION_KEY)){
				uri.setTag(TAG_NORMAl);
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * 从url的构造rms缓存的key<br/>
	 * 这里从url的authority开始，不需要带有http和www
	 * 
	 * @param uri
	 * @return
	 */
	public static String getRmsUrlKey(CSTUri uri){
		return uri.toStringNoQueryAndFragment();
	}
	
	/**
	 * 判断url是否有缓存<br/>
	 * 根据缓存的url和缓存版本以及参数中的版本进行比较
	 * 
	 * @param uri
	 * @return
	 */
	public static boolean hasCache(CSTUri uri) {
		// 检查页面读缓存的情况
		String currentVersion = getVersion(uri);
		getRmsUrlKey(uri);
		String cachePath = getCacheFileAbsolutePath(uri);
		if (!new File(cachePath).exists()) {
			LogUtils.d(TAG, "hybrid","read cache failed","url=" + uri.toString(), " file:" + cachePath+ " not exists");
			return false;
		}

		boolean needReloadFromNet = false;
		// The file must exist first; "-1" accepts it whatever version is stored. Otherwise the
		// match is an exact string comparison, so "10" and "010" differ, and a cached version
		// newer than the requested one is also a miss.
		boolean cacheForever = CACHE_FOREVER.equals(currentVersion);
		if (cacheForever) {
			needReloadFromNet = false;
			LogUtils.d(TAG, "hybrid","read cache success","current version is -1, directly read cache");
			return true;
		} else {
			// This returns "" when no info or no version key is stored, and since getVersion never
			// returns empty, that case is always a miss.
			String cacheVersion = getCacheFileVersion(uri);
			needReloadFromNet = !currentVersion.equals(cacheVersion);
			if (needReloadFromNet) {
				LogUtils.d(TAG, "hybrid","read cache failed","url=" + uri.toString(), " currentVersion:"+ currentVersion +" is greater than cacheVersion:"+ cacheVersion);
				return false;
			}else{
				LogUtils.d(TAG, "hybrid","read cache success","url=" + uri.toString());
				return true;
			}
		}
	}
	
	/**
	 * 根据url获取版本号
	 * 
	 * @param uri
	 * @return
	 */
	public static String getVersion(CSTUri uri) {
		String version = uri.getQueryParameter(QUERY_VERSION_KEY);
		// A missing or empty parameter becomes "0", which matches cache info whose version is
		// stored as empty or "0".
		if(TextUtils.isEmpty(version)){
			version = NO_VERSION;
		}
		return version;
	}
	
	/**
	 * 根据url获取缓存文件的绝对路径
	 * @param uri
	 * @return
	 */
	private static String getCacheFileAbsolutePath(CSTUri uri){
		String cacheFileName = getCacheFileName(uri);
		return WebResCacheManager.getWebCachePath()+File.separator+cacheFileName;
	}
	
	/**
	 * 获取url对应的缓存文件名<br/>
	 * 由url中authority和path两部分拼接，并将其中的/替换为.
	 * 
	 * @param uri
	 * @return
	 */
	public static String getCacheFileName(CSTUri uri){
		// For example, authority "m.site" and path "/a/b/" give "m.site/a/b/", then "m.site/a/b",
		// then "m.site.a.b". The same name is used for the file path in hasCache and for the
		// extraDiskCache lookups.
		String cacheFileName = uri.getAuthority()+uri.getPath();
		// With no slash there is neither a trailing slash to strip nor anything to replace.
		if(!cacheFileName.contains("/")){
			return cacheFileName;
		}
		if(cacheFileName.endsWith("/")){
			cacheFileName = cacheFileName.substring(0,cacheFileName.length()-1);
		}
		// 替换掉所有的/
		return cacheFileName.replaceAll("/", ".");
	}
	
	/**
	 * 获取url缓存文件的版本号
	 * 
	 * @param uri
	 * @return
	 */
	public static String getCacheFileVersion(CSTUri uri){
		String version = "";
		String fileName = getCacheFileName(uri);
		// Info is looked up by the flattened file name, not by the full URL.
		Map<String, String> info = extraDiskCache.getInfo(fileName);
		if (info != null && info.containsKey(KEY_VERSION)) {
			if(TextUtils.isEmpty(info.get(KEY_VERSION))){
				version = NO_VERSION;
			}else{
				version = info.get(KEY_VERSION);
			}
		}
		if(NO_VERSION.equals(version)){
			LogUtils.d(TAG, "web_native","read_cache_failed", "url=" + uri, " file:"+fileName+" contains no version info");
		}
		return version;
	}
	
	/**
	 * 获取缓存文件的输入流
	 * 
	 * @param uri
	 * @return
	 */
	public static InputStream getCacheFileInputStream(CSTUri uri){
		// The stream is fetched by the same flattened name that hasCache checked on disk.
		return extraDiskCache.getContentStream(getCacheFileName(uri));
	}
	
	/**
	 * 根据url删除对应的缓存数据
	 * 
	 * @param uri
	 * @return
	 */
	public static String deleteCacheFileByUri(CSTUri uri){
		// Creates the cache directory if it is missing, deletes the file if present, and returns
		// the path in every case.
		String cachePath = getCacheFileAbsolutePath(uri);
		File cacheFile = new File(cachePath);
		if(!cacheFile.getParentFile().exists()){
			cacheFile.getParentFile().mkdirs();
		}
		if(cacheFile.exists()){
			cacheFile.delete();
		}
		return cachePath;
	}

}
