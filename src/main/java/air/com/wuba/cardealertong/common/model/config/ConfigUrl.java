package air.com.wuba.cardealertong.common.model.config;

/**
 * The newer screens' server addresses (home functions, clues, publish templates, verification),
 * on the same API host as Config.
 */
public class ConfigUrl {

    public static final String BASE_URL = Config.BASE_URL;

    public static String DOWNLOAD_SERVER_URL() {
        return Config.DOWNLOAD_SERVER_URL();
    }

    // 首页
    public static final String CAR_HOMEPAGE_FUNCTION = BASE_URL + "/ershouche/homepage/functions";
    public static final String CAR_HOMEPAGE_FUNCTION_CLICK = BASE_URL + "/ershouche/homepage/functionclick";
    public static final String CAR_DRAWER_FUNCTION = BASE_URL + "/ershouche/drawer/functions";
    // 线索
    public static final String CAR_CLUE_LIST_URL = Config.CAR_CLUE_LIST_URL;
    public static final String CAR_CLUE_DETAIL_URL = BASE_URL + "/ershouche/clue/detail";
    public static final String CAR_CLUE_DETAIL_SUBMIT_URL = BASE_URL + "/ershouche/clue/detail/submit";
    public static final String GET_REMAIND_COUNT = Config.GET_REMAIND_COUNT;
    // 发布模板
    public static final String publish_common_template_url = BASE_URL + "/ershouche/29/getmodel";
    // 验证码
    public static final String GET_MSG_VER_CODE = Config.GET_MSG_VER_CODE;
    public static final String VERIFY_MSG_CODE = Config.VERIFY_MSG_CODE;
    public static final String SEND_PHONE_VERIFY_CODE = BASE_URL + "/comm/verifycode/sendphone";
    public static final String GET_IMAGE_VERIFY_URL = BASE_URL + "/comm/verifycode/image";
}
