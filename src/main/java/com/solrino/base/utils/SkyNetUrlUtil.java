/*
 * Builds the URL of an H5 page opened in a WebView for a given source page. The URL carries the
 * current user's dealer id, phone and vendor name, plus an MD5 signature over the encoded dealer
 * id. The string constants are the from_page values that callers pass in.
 */
package com.solrino.base.utils;

import android.content.Context;

import com.solrino.base.config.ApiConstants;
import com.solrino.base.helper.UserInfoHelper;
import com.solrino.library.util.Md5Util;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.UrlUtil;

/**
 * 天网webview url 工具类
 */

public class SkyNetUrlUtil {

    /**
     * 天网列表来源
     */
    public static final String LIST = "1";
    /**
     * 待延交订单
     */
    public static final String DELAY_PAY = "2";
    /**
     * 待退保证金
     */
    public static final String BACK_BOND = "3";
    /**
     * 待竞价车辆列表
     */
    public static final String BID_CAR_LIST = "4";
    /**
     * 竞价偏好
     */
    public static final String PREFERENCE = "5";
    /**
     * 延交详情
     */
    public static final String DELAY_DETAIL = "6";
    /**
     * 竞价车辆详情
     */
    public static final String BID_CAR_DETAIL = "7";
    /**
     * 充值保证金
     */
    public static final String PAY_DEPOSIT = "8";

    /**
     * @param fromPage 来源
     * @param ypId 发布id
     */
    public static String getSkyNetH5Url(Context context, String fromPage, String ypId) {
        // The dealer id is turned into a string, Base64-encoded, and stripped of one trailing
        // newline the encoder may append. That keeps the value identical in the query and in the
        // signature.
        String dealerId = "" + UserInfoHelper.getInstance(context).getDealerId();
        // 需要base64编码的内容
        dealerId = Base64Util.encodeByStr(dealerId);
        if (dealerId.endsWith("\n")) {
            dealerId = dealerId.substring(0, dealerId.length() - 1);
        }
        // 取元素加字符串的MD5签名
        String sign = Md5Util.md5("dealerid=" + dealerId + "YOUR_SIGN_SALT");

        StringBuilder url = new StringBuilder(ApiConstants.Urls.SKY_NET_H5);
        url.append("dealerid=").append(dealerId).append("&sign=").append(sign)
                .append("&dealer_mobile=").append(UserInfoHelper.getInstance(context).getUserPhone())
                .append("&dealer_name=").append(UrlUtil.urlEncode(UserInfoHelper.getInstance(context).getVendorName()))
                .append("&from=app")
                .append("&from_page=").append(fromPage);
        // The publish id is added only when non-empty, so pages without a publication can pass
        // null or an empty string.
        if (!StringUtil.isEmpty(ypId)) {
            url.append("&yxp_publish_id=").append(ypId);
        }
        return url.toString();
    }
}
