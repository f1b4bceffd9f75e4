/*
 * Holds URL helpers for the hybrid WebView. formatUrl adds common query parameters to a CSTUri
 * using the Context given to the constructor. appendParamsToUrl adds non-empty map entries to a
 * string URL. isImageUrl and getType classify a URL by its ending, using the shared suffix arrays;
 * getType relies on the order of the elements in those arrays.
 */
package com.dortefen.android.library.hybrid.frame.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.tools.AndroidUtil;

import com.dortefen.android.library.hybrid.frame.bean.CSTUri;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * 
 * UrlUtil 处理跳转链接
 *
 */
public class UrlUtil {

    public static final String URL_TYPE_IMAGE_PNG = "image/png";
    public static final String URL_TYPE_IMAGE_JPEG = "image/jpeg";
    public static final String URL_TYPE_TEXT_HTML = "text/html";
    public static final String URL_TYPE_TEXT_CSS = "text/css";
    public static final String URL_TYPE_TEXT_JS = "text/javascript";

    public static final String URL_TYPE_TEXT_PLAIN = "text/plain";
    /**
     * 支持 拦截的图片格式
     */
    public static final String[] imgSuffixArr = new String[]{"png", "jpeg", "jpg"};
    /**
     * 支持拦截的文本文件格式
     */
    public static final String[] textSuffixArr = new String[]{"html", "css", "js", "aspx"};
    private Context mContext;

    /**
     * Leaves mContext null; formatUrl passes mContext to AndroidUtil.
     */
    public UrlUtil() {
     
    }
    public UrlUtil(Context context) {
        this.mContext = context;

    }

    /**
     * 处理h5要跳转的uri
     *
     * @return 处理后的uri
     */
    public CSTUri formatUrl(CSTUri uri) {

        // Payment hosts are matched by substring on the authority and returned with no parameters
        // added.
        if (uri.getUri() != null && uri.getUri().getAuthority() != null
                && (uri.getUri().getAuthority().contains("paycenter") || uri.getUri().getAuthority().contains("alipay"))) {//paycenter 和支付宝不加公参
            return uri;
        }
        uri.appendQueryParameter("os", "Android_" + AndroidUtil.getSystemVersion(mContext));

        uri.appendQueryParameter("versionCode", AndroidUtil.getAppVersionName(mContext));
        // clientsrc is added only when absent, so a value already in the link is kept. The other
        // parameters are appended on every call, and timestamp differs on each call.
        if (!uri.containQueryParam("clientsrc")) {
            uri.appendQueryParameter("clientsrc", "cstapp");
        }
        uri.appendQueryParameter("timestamp", String.valueOf(System.currentTimeMillis()));
        return uri;
    }

    /**
     * 拼接参数
     *
     * @param url 原始链接
     * @param map 新增的参数集合
     * @return 处理后的uri
     */
    public static String appendParamsToUrl(String url, Map<String, String> map) {
        // Returns null for a null or empty url, and also when parsing or building throws.
        if (TextUtils.isEmpty(url))
            return null;
        try {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            if (!(null == map || map.isEmpty())) {
                Set<String> keySet = map.keySet();
                for (String str : keySet) {
                    // Entries with a null or empty value are skipped, so {"a":"1","b":""} adds
                    // only a=1.
                    if (!TextUtils.isEmpty(map.get(str))) {
                        builder.appendQueryParameter(str, map.get(str));
                    }
                }
            }

            String url2 = builder.build().toString();
            Log.d("UrlUtil", url2);
            return url2;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断是否是图片url
     */
    public static boolean isImageUrl(String url) {
        boolean isImage = false;
        // The extension is everything after the last dot in the whole url, query included. So
        // "a.PNG " matches after trim and lowercasing, while "a.png?x=1" gives "png?x=1" and does
        // not match.
        int lastIndexOf = url.lastIndexOf(".");
        if (lastIndexOf == -1) {
            return isImage;
        }
        String suffix = url.substring(lastIndexOf + 1);
        if (Arrays.asList(imgSuffixArr).contains(suffix.trim().toLowerCase())) {
            isImage = true;
        }
        return isImage;
    }

    /**
     * 获取url type
     */
    public static String getType(String url) {
        String type = null;
        // Matching is case-sensitive and needs no dot, and the first match wins. So "style.css"
        // gives text/css, "photo.JPG" gives null, and an ".aspx" URL gives null because aspx has
        // no mapping.
        if (url.endsWith(imgSuffixArr[0])) { // png
            type = URL_TYPE_IMAGE_PNG;
        } else if (url.endsWith(imgSuffixArr[1]) || url.endsWith(imgSuffixArr[2])) { // jpeg
            type = URL_TYPE_IMAGE_JPEG;
        } else if (url.endsWith(textSuffixArr[0])) {// html
            type = URL_TYPE_TEXT_HTML;
        } else if (url.endsWith(textSuffixArr[1])) {// css
            type = URL_TYPE_TEXT_CSS;
        } else if (url.endsWith(textSuffixArr[2])) {// js
            type = URL_TYPE_TEXT_JS;
        }
        return type;
    }

}
