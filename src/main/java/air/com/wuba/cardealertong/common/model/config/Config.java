package air.com.wuba.cardealertong.common.model.config;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's server addresses and its folders on the storage card. Every API path is joined to
 * BASE_URL when the class loads.
 */
public class Config {

    public static final String BASE_URL = "https://api.example";

    /** the app's folder on the storage card, and its sub folders for getDir */
    public static final String APP_DIR = "58cheshangtong";
    public static final String DIR_CACHE = "cache";
    public static final String DIR_IMAGE = "images";
    public static final String DIR_AUDIO = "audio";
    /** the publish templates downloaded by TemplateUpdateProxy, under the storage card */
    public static final String TEMPLATE_CACHE_DIR = APP_DIR + "/templates";

    /** names of the chat faces, by the face code messages carry */
    public static final Map<String, String> FACE_TEXT = new HashMap<String, String>();

    // 图片下载服务器，随机选取一个
    private static final String[] server_urls = {
            "https://pic1.cdn.example",
            "https://pic2.cdn.example",
            "https://pic3.cdn.example",
            "https://pic4.cdn.example"
    };

    public static String DOWNLOAD_SERVER_URL() {
        return server_urls[(int) (Math.random() * server_urls.length)];
    }

    /** the folder of that name under the app's folder, made if missing */
    public static File getDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR + File.separator + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    // 设备
    public static final String ADD_DEVICEID_URL = BASE_URL + "/comm/device/add";
    public static final String PASSPORT_INDUSTRY_URL = BASE_URL + "/comm/passport/industry";
    public static final String REGISTER_PUBLIC_KEY_URL = BASE_URL + "/comm/register/publickey";
    public static final String REGISTER = BASE_URL + "/comm/register";
    public static final String GOKU_GET_VALIDCODE = BASE_URL + "/comm/register/validcode";
    public static final String GET_MSG_VER_CODE = BASE_URL + "/comm/verifycode/send";
    public static final String VERIFY_MSG_CODE = BASE_URL + "/comm/verifycode/verify";
    public static final String GET_USER_INFO_URL = BASE_URL + "/comm/user/info";
    public static final String GET_COMPANY_INFO = BASE_URL + "/comm/company/info";
    public static final String GET_IS_BROKER_URL = BASE_URL + "/comm/user/isbroker";
    public static final String SUBMIT_FEEDBACK_URL = BASE_URL + "/comm/feedback/submit";
    public static final String VISITOR_CALL_REMIND = BASE_URL + "/comm/visitor/callremind";
    public static final String GET_QMO_FOOT = BASE_URL + "/comm/footprint/get";
    // 城市
    public static final String HOT_CITY = BASE_URL + "/comm/city/hot";
    public static final String GET_ALL_CITIES_URL = BASE_URL + "/comm/city/all";
    public static final String GET_ALL_PROVINCES_CITIES_URL = BASE_URL + "/comm/city/provinces";
    public static final String GET_CITY_INFO_URL = BASE_URL + "/comm/city/info";
    // 运营
    public static final String GET_KAIPING_ADV_URL = BASE_URL + "/ershouche/adv/kaiping";
    public static final String GET_HUODONG_ADV_LIST_URL = BASE_URL + "/ershouche/adv/huodong";
    public static final String CAR_BANNER_LIST = BASE_URL + "/ershouche/banner/getlist";
    public static final String CST_HOME_ACTIVE = BASE_URL + "/ershouche/home/active";
    public static final String CST_HOME_COUNT = BASE_URL + "/ershouche/home/count";
    public static final String CST_HOME_RED_POINT = BASE_URL + "/ershouche/home/redpoint";
    public static final String HOME_SEARCH_BUY_IMFO_LIST = BASE_URL + "/ershouche/search/buyinfo";
    public static final String HOME_SEARCH_CAR_STOCK_LIST = BASE_URL + "/ershouche/search/carstock";
    public static final String HOME_SEARCH_PURCHASE_CAR_LIST = BASE_URL + "/ershouche/search/purchase";
    public static final String SEARCH_APPLY = BASE_URL + "/ershouche/search/apply";
    // 钱包
    public static final String GET_BALANCE_URL = BASE_URL + "/comm/pmc/balance";
    public static final String GET_BALANCE = BASE_URL + "/ershouche/balance/get";
    public static final String CAR_COUPON_GETLIST = BASE_URL + "/ershouche/coupon/getlist";
    public static final String CAR_COUPON_ADD = BASE_URL + "/ershouche/coupon/add";
    public static final String GET_REMAIND_COUNT = BASE_URL + "/ershouche/getpushremaincount";
    // 车辆管理
    public static final String CAR_CHECK_VER_CODE = BASE_URL + "/ershouche/verificationcode/verify";
    public static final String GET_BIND_MOBLIEPHONE_VER_CODE = BASE_URL + "/ershouche/verificationcode/sendverifycode";
    public static final String CAR_MANAGER_ALL_CAR = BASE_URL + "/ershouche/getnewpostlistbyuid";
    public static final String CAR_MANAGER_NOVIP_LIST = BASE_URL + "/ershouche/getnewcommpostlistbyuid";
    public static final String CAR_MANAGER_DETAIL = BASE_URL + "/business/getnewstate";
    public static final String CAR_MANAGER_DETAIL_REFRESH = BASE_URL + "/ershouche/postoperator";
    public static final String CAR_MANAGER_DETAIL_RFRESH_CONDITION = BASE_URL + "/business/freerefreshcountandcash";
    public static final String CAR_MANAGER_DETAIL_RECOVER = BASE_URL + "/ershouche/info/recovery";
    public static final String HOUSE_SPREAD_ALL = BASE_URL + "/business/getlist";
    public static final String JQJS_LiST = BASE_URL + "/business/jqjs/getlist";
    public static final String GET_CAR_DETAIL = BASE_URL + "/ershouche/info/detail";
    // 发布
    public static final String CAR_FABUNEW_URL = BASE_URL + "/ershouche/fabu/new";
    public static final String GET_PUBLISH_MODIFY_DATA_URL = BASE_URL + "/ershouche/fabu/modifydata";
    public static final String GET_FREE_PUBLISH_COUNT = BASE_URL + "/ershouche/fabu/freecount";
    public static final String GET_MIANZE_STATEMENT_MSG = BASE_URL + "/ershouche/mianze/get";
    public static final String SAVE_MIANZE_STATEMENT = BASE_URL + "/ershouche/mianze/save";
    // 线索
    public static final String CAR_CLUE_LIST_URL = BASE_URL + "/ershouche/clue/getlist";
    public static final String CAR_CLUE_ADD_COLOR_URL = BASE_URL + "/ershouche/color/getlist?cateid=29";
    public static final String CAR_CLUE_ADD_PHONE_URL = BASE_URL + "/ershouche/clue/phone/add";
    public static final String CAR_CLUE_GET_PHONE_URL = BASE_URL + "/ershouche/clue/phone/get";
    public static final String CAR_CLUE_GET_VERCODE_URL = BASE_URL + "/ershouche/clue/phone/vercode";
    public static final String car_clue_count_info_url = BASE_URL + "/ershouche/clue/countinfo";
    public static final String car_clue_list_car_url = BASE_URL + "/ershouche/clue/carlist";
    public static final String SELL_CAR_VIP_GETLIST = BASE_URL + "/ershouche/sellclue/vip/getlist";
    public static final String SELL_CAR_NOVIP_GETLIST = BASE_URL + "/ershouche/sellclue/novip/getlist";
    public static final String CAR_COLLECTION_CLUE_URL = BASE_URL + "/ershouche/collection/getlist";
    public static final String CAR_COLLECTION_CLUE_ADD_URL = BASE_URL + "/ershouche/collection/add";
    public static final String CAR_COLLECTION_CLUE_DEL_URL = BASE_URL + "/ershouche/collection/del";
    public static final String CAR_COLLECTION_CLUE_PAUSE_OR_LAUNCH_URL = BASE_URL + "/ershouche/collection/switch";
    public static final String CAR_COLLECTION_CLUE_PHONE_QUERY_URL = BASE_URL + "/ershouche/collection/phone/get";
    public static final String CAR_COLLECTION_CLUE_PHONE_DEL_URL = BASE_URL + "/ershouche/collection/phone/del";
}
