/*
 * Collects the server endpoints the market module calls. Each endpoint is BASE_URL plus a fixed
 * path, and DOWNLOAD_SERVER_URL picks one of several picture hosts each time it is called.
 */
package car.wuba.saas.market.common;

public class ConfigUrl {
    /**
     * Not final, but the constants below are concatenated once during class initialization, so
     * assigning BASE_URL later does not change them.
     */
    public static String BASE_URL = "https://api.market.example";
    public static final String MARKETING_URL = BASE_URL + "/ershouche/promote/functions";
    public static final String CATE_GROUP_URL = BASE_URL + "/ershouche/function/categroup";
    public static final String CAR_MANAGER_DETAIL_REFRESH = BASE_URL + "/ershouche/postoperator";
    public static final String GET_BIND_MOBLIEPHONE_VER_CODE = BASE_URL + "/ershouche/verificationcode/sendverifycode";
    public static final String GET_REMAIND_COUNT = BASE_URL + "/ershouche/getpushremaincount";
    public static final String CST_YXTS_NEW_PUSH_URL = BASE_URL + "/business/yxts/push";
    public static final String CAR_CHECK_VER_CODE = BASE_URL + "/ershouche/verificationcode/verify";
    public static final String CST_YXTS_PUSH_CHECK_URL = BASE_URL + "/business/yxts/identify";

    /**
     * Each call builds the host array again and returns one of its eight entries, chosen at
     * random.
     */
    public static final String DOWNLOAD_SERVER_URL() {
        String[] downSeverUrls = new String[]{
                "https://pic1.cdn.example",
                "https://pic2.cdn.example",
                "https://pic3.cdn.example",
                "https://pic4.cdn.example",
                "https://pic5.cdn.example",
                "https://pic6.cdn.example",
                "https://pic7.cdn.example",
                "https://pic8.cdn.example"
        };

        // 随机选取
        int j = (int) (Math.random() * 8);

        return downSeverUrls[j];
    }

    public static final String CAR_MANAGER_HUOCHE_URL = BASE_URL + "/ershouche/truck/getNewList";
    public static final String CAR_MANAGER_GCC_URL = BASE_URL + "/ershouche/engineeringcar/getlist";
    public static final String CAR_MANAGER_ALL_CAR = BASE_URL + "/ershouche/getnewpostlistbyuid";
    public static final String CAR_MANAGER_NOVIP_LIST = BASE_URL + "/ershouche/getnewcommpostlistbyuid";

    public static final String CAR_MANAGER_KECHE_URL = BASE_URL + "/ershouche/passengercar/getlist";
    public static final String PRIO_REFRESH_TIME_QUERY_URL = BASE_URL + "/reservation/refresh";

    public static final String PRICE_TAG_URL = BASE_URL + "/ershouche/pricetag/info/list";

    public static final String PRIO_REFRESH_URL = BASE_URL + "/reservation/refresh/add";
    public static final String CST_HAIBAO_URL = BASE_URL + "/ershouche/stock/haibao/getmodel";
    public static final String CST_CHEJIAQIAN_URL = BASE_URL + "/ershouche/pricetag/info/page";

    public static final String WX_NINEBOX_URL = BASE_URL + "/ershouche/stock/shareweixin";
    /** Makes a car's video from its pictures. */
    public static final String SHIPIN_ZHIZUO_URL = BASE_URL + "/ershouche/stock/shipin/make";
    /** The page of a car's made video. */
    public static final String CST_SHIPIN_ZHIZUO_DETAIL_WEBPAGE = BASE_URL + "/ershouche/stock/shipin/detail";
}
