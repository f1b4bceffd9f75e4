/*
 * Holds user-facing Chinese error messages. ERROR_REGEX is a format pattern with two %s slots,
 * filled with the platform first and the content kind second.
 */
package car.wuba.saas.share.utils;

public class Constants {
    public static final String PLATFORM_NO_FOUND = "不支持的分享渠道:只支持微信、QQ";
    public static final String ERROR_REGEX = "【%s】平台不支持分享【%s】内容";
    public static final String SHARE_PARAMS_ERROR = "分享内容参数有误";

}
