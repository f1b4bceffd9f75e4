/*
 * Abstract extension point whose callbacks receive a mutable map and add entries to it in place.
 * Only dealCommonParamOnService must be implemented; the other callbacks do nothing by default.
 * LegoClientLog.writeWC calls dealDatapoolMapOnStart on a non-null map before it sends the write
 * intent.
 */
package com.dortefen.lego.clientlog;

import java.util.Map;

/**
 * 参数加入hook 。
 */
public abstract class ActionLogHook {
    /**
     * These header keys share the lego_ prefix that Lego.init uses for its own header entries.
     */
    public static final String HEADER_KEY_LAT = "lego_lat";
    public static final String HEADER_KEY_LON = "lego_lon";
    public static final String HEADER_KEY_APN = "lego_apn";
    public static final String HEADER_KEY_MAC = "lego_mac";
    public static final String HEADER_KEY_AK47 = "lego_ak47";

    public static final String PARAM_KEY_IDPOOL = "idpool";
    public static final String PARAM_KEY_COOKIEID = "cookie_id";
    public static final String PARAM_KEY_USERID = "user_id";
    public static final String PARAM_KEY_CITY = "lego_cityid";
    /**
     * Same string as the extra key LegoClientLog.writeWC uses for the category.
     */
    public static final String PARAM_KEY_CATE = "lego_cateid";
    public static final String PARAM_KEY_SOURSE = "sourse";

    public static final String PARAM_KEY_BACKUP = "backup";

    /**
     * 用于存放公共参数。
     * @param params
     */
    public abstract void dealCommonParamOnService(Map<String, String> params);

    /**
     * 在上面dealCommonParamOnService的基础上再加上自己的一些自定义参数
     * @param params
     */
    public void dealDatapoolMapOnService(Map<String, String> params) {
    }

    /**
     * 写日志启动服务之前调用
     * @param params
     */
    public void dealDatapoolMapOnStart(Map<String, String> params) {
    }

    /**
     * 谨慎使用。只是用于某些特殊场景，必须传headerid的
     *
     *
     * @param headers
     */
    public void dealHeaderOnService(Map<String, String> headers) {
    }

}
