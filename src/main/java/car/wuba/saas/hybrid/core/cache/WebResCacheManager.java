/*
 * Decides whether a web resource URI can be served from the local cache, normalises it, and
 * compares its requested version with the version stored in the cache. isCacheUriAndDealUri must
 * run first: it rewrites a versioned CDN path such as "app_v12.js" into "app.js" plus a
 * cachevers=12 query parameter, and tags the URI. hasCache then compares getVersion with
 * getCacheFileVersion. That stored version is read from the header block WebResLRUCacheWrapper
 * keeps under the name built by getCacheFileName.
 */
package car.wuba.saas.hybrid.core.cache;

import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.core.bean.CSTUri;
import car.wuba.saas.tools.disk.DiskUtil;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebResCacheManager {
    private static final String TAG = "WebResCacheManager";
    private static final boolean IS_TEST = false;
    private static final String WEB_DEFAULT_CACHE_PATH = "WebCache";
    private static final String WEB_ASSETS_PATH = "webcstcache.zip";

    public static final String QUERY_VERSION_KEY = "cachevers";
    public static final String KEY_VERSION = "version";
    public static final String NO_VERSION = "0";
    private static final String CACHE_FOREVER = "-1";


    public static final String TAG_CDN = "cdn";
    public static final String TAG_NORMAl = "normal";

    /**
     * Joins the disk path from DiskUtil with HBManager's configured cache folder, falling back to
     * "WebCache" when that setting is empty.
     */
    public static String getWebDefaultCachePath() {
        String mCachePath = "";
        mCachePath = HBManager.getInstance().getCachePath();
        mCachePath = TextUtils.isEmpty(mCachePath) ? WEB_DEFAULT_CACHE_PATH : mCachePath;
        return DiskUtil.getDiskPath(BaseApp.getInstance()) + File.separator + mCachePath;
    }

    /**
     * Returns true only for cacheable URIs, and mutates the given uri in that case; "file" URIs
     * and URIs without a path are never cacheable.
     */
    public static boolean isCacheUriAndDealUri(CSTUri uri) {
        if (uri == null) {
            return false;
        }
        if ("file".equals(uri.getScheme())) {
            return false;
        }

        String url = uri.getPath();

        if (url == null) {
            return false;
        }

        // The trailing slash is dropped only for matching; the shortened path is written back to
        // uri only when a version is found.
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }

        // Matches "_v" + digits + "." unless "aspx" follows, so "/js/app_v12.js" matches "_v12."
        // but "page_v3.aspx" does not.
        Pattern pattern = Pattern.compile("_v(\\d+)\\.(?!aspx)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String verPattern = matcher.group();

            // The match consumed the dot, so one "." is put back: "/js/app_v12.js" becomes
            // "/js/app.js".
            url = url.substring(0, matcher.start()) + '.' + url.substring(matcher.end());

            // The group "_v12." loses its first two characters and its last one, leaving "12".
            String version = verPattern.substring(2, verPattern.length() - 1);

            uri.setPath(url);
            uri.appendQueryParameter(QUERY_VERSION_KEY, version);
            uri.setTag(TAG_CDN);
            return true;
        }

        // Without a path version, a URI that already carries cachevers is still cacheable, tagged
        // normal.
        if (uri.containQueryParam(QUERY_VERSION_KEY)) {
            uri.setTag(TAG_NORMAl);
            return true;
        }

        return false;

    }

    /**
     * Query and fragment are left out, so the cachevers parameter never changes this key.
     */
    public static String getRmsUrlKey(CSTUri uri) {
        return uri.toStringNoQueryAndFragment();
    }


    /**
     * A version of "-1" counts as cached without reading headers. Otherwise the strings must match
     * exactly; with no cached entry cacheVer is "", while urlVer is at least "0", so the result is
     * false.
     */
    public static boolean hasCache(CSTUri uri) {
        String urlVer = getVersion(uri);
        String urlRmskey = getRmsUrlKey(uri);
        String cacheFilePath = getCacheFileAbsolutePath(uri);

        File file = new File(cacheFilePath);

        if (CACHE_FOREVER.equals(urlVer)) {
            return true;
        }
        String cacheVer = getCacheFileVersion(uri);
        Log.d(TAG, "curVer:" + urlVer + " uri:" + uri);
        Log.d(TAG, "cacheVer:" + cacheVer);
        return urlVer.equals(cacheVer) ? true : false;
    }

    /**
     * A missing or empty cachevers parameter yields "0".
     */
    public static String getVersion(CSTUri uri) {
        String urlVer = uri.getQueryParameter(QUERY_VERSION_KEY);
        if (TextUtils.isEmpty(urlVer)) {
            urlVer = NO_VERSION;
        }
        return urlVer;
    }

    private static String getCacheFileAbsolutePath(CSTUri uri) {
        String cacheFileName = getCacheFileName(uri);
        return getWebDefaultCachePath() + File.separator + cacheFileName;
    }

    /**
     * Authority plus path without any slash is returned as is. Otherwise a trailing slash is
     * dropped and slashes become dots, e.g. "host" + "/a/b.js" gives "host.a.b.js", which
     * MD5Encrypt.getEncryptKey turns into the cache key.
     */
    public static String getCacheFileName(CSTUri uri) {

        String uriStr = uri.getAuthority() + uri.getPath();
        if (!uriStr.contains("/")) {
            return uriStr;
        }

        if (uriStr.endsWith("/")) {
            uriStr = uriStr.substring(0, uriStr.length() - 1);
        }

        uriStr = uriStr.replaceAll("/", ".");

        uriStr = MD5Encrypt.getEncryptKey(uriStr);
        return uriStr;
    }

    /**
     * Returns "" when there is no entry or no version header, and "0" when the header exists but
     * is empty.
     */
    public static String getCacheFileVersion(CSTUri uri) {
        String cacheFileName = getCacheFileName(uri);
        String cacheVersion = "";

        Map<String, String> headers = WebResLRUCacheWrapper.getInstance().getHeaders(cacheFileName);
        if (headers != null && headers.containsKey(KEY_VERSION)) {
            cacheVersion = TextUtils.isEmpty(headers.get(KEY_VERSION)) ? NO_VERSION : headers.get(KEY_VERSION);
        }

        if (!IS_TEST && NO_VERSION.equals(cacheVersion)) {
        }

        return cacheVersion;
    }

    public static InputStream getCacheFileInputStream(CSTUri uri) {
        return WebResLRUCacheWrapper.getInstance().getContentStream(getCacheFileName(uri));
    }


    /**
     * Creates the cache directory if it is missing, then deletes any file at the computed path and
     * returns that path either way.
     */
    public static String deleteCacheFileByUri(CSTUri mUri) {

        String absolutePath = getCacheFileAbsolutePath(mUri);

        File dest = new File(absolutePath);

        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }

        if (dest.exists()) {
            dest.delete();
        }
        return absolutePath;
    }
}
