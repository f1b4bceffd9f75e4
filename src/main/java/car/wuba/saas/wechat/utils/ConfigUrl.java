/*
 * Holds the server URLs for the chat features, a helper that picks one of eight image download
 * hosts at random, and `getDir`, which resolves storage folders on external storage. Most
 * endpoints are `BASE_URL` plus a path, joined once when the class is initialized. Folder
 * templates carry a `%1$s` placeholder, which `getDir` fills with the current user name.
 */
package car.wuba.saas.wechat.utils;

import android.os.Environment;
import android.text.TextUtils;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.tools.disk.DiskUtil;

import com.dortefen.android.library.cache.FileConstantManager;

import java.io.File;

public class ConfigUrl {

    /**
     * `BASE_URL` is not final, but the constants below copy its value when the class is
     * initialized, so assigning it later does not change them.
     */
    public static String BASE_URL   = "https://api.dealer.example";
    public static final String WX_FUNCTION_INTRODUCTION_URL = "https://j1.cdn.example/car/m/2016/wx2.html";
    public static final String  PIC_DOMAIN_URL  = "https://pic2.cdn.example";
    /**
     * 获取车贴的列表数据
     */
    public static final String  GET_POSTLIST_URL            = "https://web.dealer.example/comm/getpostlist";

    /**
     * Each of these strings is `BASE_URL` plus a fixed path.
     */
    public static final String  GET_VIDEO_URL            = BASE_URL + "/ershouche/properties/gettoken";  //获取视频的上传地址
    public static final String  GET_WX_RESOURCE_URL      = BASE_URL + "/ershouche/mediaurl";  //获取媒体资源的真实地址
    public static final String  GET_POSTINFO_URL         = BASE_URL + "/misc/getpostinfo";   //获取车贴资源的真实地址
    public static final String  GET_SEND_CARD_URL        = BASE_URL + "/misc/sendcard";
    public static final String  GET_SEND_LOCATION_URL    = BASE_URL + "/misc/sendlocation";

    public static final String  IM_PHONE_NUMBER_SWITCH   = BASE_URL + "/ershouche/properties/getstart";

    public static final String  VISITOR_COUNT   = BASE_URL + "/ershouche/yxfk/count";

    public static final String UPLOAD_SERVER_URL = "https://upload.cdn.example";
    /**
     * `String.format` in `getDir` replaces this positional placeholder with the user name.
     */
    private static final String FORMAT_USRE_NAME = "%1$s";
    /**
     * `DIR_IMAGE` is the root folder, then the placeholder, then `image`, all joined by the file
     * separator.
     */
    public static final String DIR_IMAGE = DiskUtil.DIR_ROOT_CST_CANDIDATE + File.separator +
            FORMAT_USRE_NAME + File.separator + "image";
    public static final String DIR_AUDIO = DiskUtil.DIR_ROOT_CST_CANDIDATE + File.separator +
    FORMAT_USRE_NAME + File.separator + "audio";

    /**
     * The root folder and the cache type return the public directory for `type` at once. Otherwise
     * the user name is needed. Without a user name, the result is `<public root>/Log`. With a user
     * name and a type holding the placeholder, the name is formatted into the type under the
     * external storage directory; for `DIR_AUDIO` and user `u1`, that gives
     * `<external>/<root>/u1/audio`. Any other type, including an empty one, gives `<public
     * root>/<user>/<type>`.
     */
    public static File getDir(final String type) {
        final String userName;
        if (DiskUtil.DIR_ROOT_CST_CANDIDATE.equals(type) || FileConstantManager.DIR_CACHE.equals(type)) {
            return Environment.getExternalStoragePublicDirectory(type);
        } else {
            userName = User.getInstance().getUserName();
        }
        if (!TextUtils.isEmpty(userName)) {
            if (!TextUtils.isEmpty(type) && type.contains(FORMAT_USRE_NAME)) {
                // This branch builds from `getExternalStorageDirectory`, not from the public root
                // folder, because the formatted template already begins with the root folder name.
                return new File(Environment.getExternalStorageDirectory(), String.format(type, userName));
            } else {
                return new File(Environment.getExternalStoragePublicDirectory(DiskUtil.DIR_ROOT_CST_CANDIDATE), userName + File.separator + type);
            }
        } else {
            return new File(Environment.getExternalStoragePublicDirectory(DiskUtil.DIR_ROOT_CST_CANDIDATE), "Log");
        }
    }



    public static final String  GET_TRADE_INFO_URL          = BASE_URL + "/ershouche/subscribe/getTradeInfo";
    public static final String  GET_REPORT_PAGE_URL         = BASE_URL + "/ershouche/merchantReport/reportPage";
    public static final String  GET_REPORT_RECORD_URL       = BASE_URL + "/ershouche/merchantReport/recordresponse";
    public static final String  GET_TRADE_SUBS_URL          = BASE_URL + "/ershouche/daily/visitor";




    public static final String CAR_PERSONAL_FUNCTION_GETBTOKEN = BASE_URL + "/ershouche/bangbang/btoken";

    public static final String WX_VISITOR_COUNT = BASE_URL + "/ershouche/visitor/count";
    public static final String WX_VISITOR_LIST  = BASE_URL + "/ershouche/visitor/list";
    /**
     * This holds the same path as `WX_VISITOR_LIST`.
     */
    public static final String CAR_VISITOR_LIST = BASE_URL + "/ershouche/visitor/list";
    // 服务通知开通订阅
    public static final String  SUBSCRIBE_GET_SUBSCRIBE_PAGE = BASE_URL + "/ershouche/subscribe/getSubscribePage?projectId=1";

    public static final String  GET_SUBSCRIBE_STATUS        = BASE_URL + "/ershouche/get/subscribe/status";
    public static final String  GET_TRADE_CHECK_SUBS_URL     = BASE_URL + "/ershouche/read/check";
    // 快捷回复
    public static final String  GET_QUICK_RESPONSE     = BASE_URL + "/ershouche/quick/response";
    public static final String  RASK_FINISH_URL     = BASE_URL + "/task/finish";
    // 聊天界面信息ID
    public static final String IM_REFER_GET_TITLE      = BASE_URL + "/ershouche/message/getinfobyrefer";
    // 发送微信公众号消息
    public final static String  SEND_WX_MESSAGE_URL   =  BASE_URL + "/ershouche/message/send";

    // 聊天页面是否开启服务
    public final static String  GET_USER_SUBSCIBE_STATUS   =  BASE_URL + "/ershouche/subscribe/getUserSubscribeStatus";

    // 图片下载服务器，随机选取一个
    private final static String[] server_urls ={
            "https://pic1.cdn.example",
            "https://pic2.cdn.example",
            "https://pic3.cdn.example",
            "https://pic4.cdn.example",
            "https://pic5.cdn.example",
            "https://pic6.cdn.example",
            "https://pic7.cdn.example",
            "https://pic8.cdn.example"
    };
    public final static String DOWNLOAD_SERVER_URL(){
        // `Math.random()` is in [0, 1), so the index is 0 to 7 and every one of the eight hosts
        // can be chosen. For example, 0.9 gives 7.2, which becomes index 7. The 8 here must match
        // the array length.
        return server_urls[(int)(Math.random()*8)];
    }
    // 消息批量回复
    public final static String  WX_REPLY_MESSAGE  =  BASE_URL + "/ershouche/message/batchReply";
    // 消息快捷回复配置获取
    public final static String  WX_REPLY_CONFIG   =  BASE_URL + "/ershouche/config/getconfiglist";
    /**
     * Like the endpoints above, these last two are fixed when the class is initialized.
     */
    public final static String AI_CUSTOMER_SERVICE = BASE_URL + "/ershouche/common/customer/noread";
    public final static String GET_SEND_CARD_MSG = BASE_URL + "/ershouche/weiliao/send/usercard";


}
