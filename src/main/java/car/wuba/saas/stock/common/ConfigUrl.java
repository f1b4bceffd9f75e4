/*
 * Central list of server endpoints and image hosts for the stock screens. Most endpoints are
 * BASE_URL plus a path, joined once when the class is first initialized; a few use fixed hosts of
 * their own. PIC_URL is drawn at random from DOWNLOAD_SERVER_URL at that same moment and stays
 * fixed for the life of the process, while each direct call to DOWNLOAD_SERVER_URL may return a
 * different host.
 */
package car.wuba.saas.stock.common;

/**
 * ClueDetailShareAction queries GET_SHAREINFO_2 with infoId and cateId, and uses DEFAULT_IMAGE as
 * its thumbnail when the reply has no picUrl. CAR_STOCK_MANAGE_SEARCH_TIPS, CAR_PRICE_URL,
 * MAINTENANCE_QUERY_URL, DEFAULT_IMAGE and the picture hosts ignore BASE_URL. SAAS_H5_MODEL_URL
 * holds a %1$d placeholder and needs String.format with an integer argument; any other argument
 * makes format throw IllegalFormatConversionException.
 */
public class ConfigUrl {

    /**
     * BASE_URL is not final, so the strings built from it are not compile-time constants. They
     * take the value BASE_URL holds when this class initializes, and reassigning it later leaves
     * them unchanged.
     */
    public static String BASE_URL = "https://api.dealer-platform.example";

    /**
     * 图片域名
     */
    public static final String PIC_DOMAIN_URL = "https://pic2.dealer-cdn.example";

    /**
     * Evaluated during static initialization. This works although the method is declared further
     * down, because the method reads only its local array and no static field that might still be
     * unset.
     */
    public static final String PIC_URL = DOWNLOAD_SERVER_URL();

    /**
     * 默认分享时的缩略图地址
     */
    public static final String DEFAULT_IMAGE = "https://static.dealer-platform.example/mobile/static/invite/share.png";

    /**
     * 车辆保养查询页面
     */
    public static final String MAINTENANCE_QUERY_URL = "https://cdn1.dealer-cdn.example/car/app/2015/cstQuery.html";

    /**
     * 车价服务地址
     */
    public static final String CAR_PRICE_URL = "https://price.dealer-platform.example";

    /**
     * 获取信息分享，新接口
     */
    public static final String GET_SHAREINFO_2 = BASE_URL + "/ershouche/share/shareWechatMiniprogram";

    /**
     * 新增意向车辆
     */
    public static final String CRM_INTENT_CAR_UPDATE_URL = BASE_URL + "/customercard/addIntentionCar";

    /**
     * 车辆详情
     */
    public static final String STOCK_DETAIL_URL = BASE_URL + "/ershouche/stock/detail";

    /**
     * 车源锁车
     */
    public static final String STOCK_ORDER_ADD = BASE_URL + "/ershouche/stock/order/add";

    /**
     * 车辆锁车列表
     */
    public static final String STOCK_ORDER_QUERY = BASE_URL + "/ershouche/stock/order/query";

    /**
     * 车源首页-车辆数
     */
    public static final String CAR_STOCK_MANAGE_HOMEPAGE_AMOUNT_URL = BASE_URL + "/ershouche/stock/countList";

    /**
     * 车源管理列表
     */
    public static final String CAR_STOCK_MANAGE_LIST_URL = BASE_URL + "/ershouche/stock/getList";

    /**
     * 城市列表
     */
    public static final String CAR_STOCK_CITY_LIST_URL = BASE_URL + "/ershouche/allcities";

    /**
     * 车源管理列表全部 查询接口 new
     */
    public static final String CAR_STOCK_MANAGE_LIST_NEW_URL = BASE_URL + "/ershouche/info/list";

    /**
     * 车源管理列表全部 车辆销售
     */
    public static final String CAR_STOCK_MANAGE_SALE_OUT_URL = BASE_URL + "/ershouche/info/sale/out";

    /**
     * 车源管理列表全部 查询各个状态下的车辆数量
     */
    public static final String CAR_STOCK_MANAGE_LIST_STATE_URL = BASE_URL + "/ershouche/info/count/data";

    /**
     * 车源管理搜索的tips
     */
    public static final String CAR_STOCK_MANAGE_SEARCH_TIPS = "https://app.dealer-platform.example/api/search/infotiplist/1/";

    /**
     * 车源搜索
     */
    public static final String CAR_STOCK_MANAGE_SEARCH = BASE_URL + "/ershouche/info/search";

    /**
     * 车源管理列表全部 车辆恢复销售
     */
    public static final String CAR_MANAGER_DETAIL_RECOVER = BASE_URL + "/ershouche/info/recovery";

    /**
     * 车源管理 获得一个车源的业务状态
     */
    public static final String CAR_MANAGER_QUERY_BUSINESS_STATE = BASE_URL + "/ershouche/info/business/state";

    /**
     * 车源管理 删除车源
     */
    public static final String CAR_MANAGER_DELETE = BASE_URL + "/ershouche/info/personal/delete";

    /**
     * 车源管理详情
     */
    public static final String CAR_STOCK_MANAGE_DETAIL = BASE_URL + "/ershouche/info/detail";

    /**
     * 更新车源状态
     */
    public static final String STOCK_STATE_UPDATE = BASE_URL + "/ershouche/stock/updatestate";

    /**
     * 车源预警更新接口
     */
    public static final String STOCK_WARN_UPDATE_URL = BASE_URL + "/ershouche/stock/updateWarn";

    /**
     * 获取估车价的车型参数
     */
    public static final String STOCK_CAR_PRICE_PARAM_URL = BASE_URL + "/ershouche/stock/getGucheJiaData";

    /**
     * SaaS H5获取营销模板接口
     */
    public static final String SAAS_H5_MODEL_URL = BASE_URL + "/platform/%1$d/getmodel";

    /**
     * 车源检测查询
     */
    public static final String VEHICLE_DETECTION_QUERY_URL = BASE_URL + "/ershouche/stock/searchCheck";

    /**
     * 车源检测添加
     */
    public static final String VEHICLE_DETECTION_ADD_URL = BASE_URL + "/ershouche/stock/addCheck";

    public static final String MARKETING_URL = BASE_URL + "/ershouche/promote/functions";

    /**
     * 通过uid获取全部车源列表
     */
    public static final String CAR_MANAGER_ALL_CAR = BASE_URL + "/ershouche/getnewpostlistbyuid";

    /**
     * 通过uid获取列表
     */
    public static final String CAR_MANAGER_NOVIP_LIST = BASE_URL + "/ershouche/getnewcommpostlistbyuid";

    /**
     * 车源管理-货车
     */
    public static final String CAR_MANAGER_HUOCHE_URL = BASE_URL + "/ershouche/truck/getNewList";

    /**
     * 车源管理-工程车
     */
    public static final String CAR_MANAGER_GCC_URL = BASE_URL + "/ershouche/engineeringcar/getlist";

    /**
     * 车源管理-客车
     */
    public static final String CAR_MANAGER_KECHE_URL = BASE_URL + "/ershouche/passengercar/getlist";

    /**
     * 获取优先推送剩余次数
     */
    public static final String GET_REMAIND_COUNT = BASE_URL + "/ershouche/getpushremaincount";

    /**
     * 验证码校验
     */
    public static final String CAR_CHECK_VER_CODE = BASE_URL + "/ershouche/verificationcode/verify";

    /**
     * 购买优先推送权益包
     */
    public static final String CAR_BUY_PRIORITY_PACKAGE_URL = BASE_URL + "/ershouche/yxts/order";

    /**
     * 获取用户余额
     */
    public static final String GET_BALANCE_URL = BASE_URL + "/comm/pmc/balance";

    public static final String HOUSE_SPREAD_ALL = BASE_URL + "/business/getlist";

    /**
     * 车价签的获取接口
     */
    public static final String CST_CHEJIAQIAN_URL = BASE_URL + "/ershouche/pricetag/info/page";

    /**
     * 供求信息搜索接口
     */
    public static final String CST_SUPPLY_SEARCH_URL = BASE_URL + "/supply/search/page";

    /**
     * 首页数据获取接口
     */
    public static final String CST_PAGE_DATA_URL = BASE_URL + "/ershouche/main/page/data";

    /**
     * 随机返回一个图片服务器地址
     */
    public static final String DOWNLOAD_SERVER_URL() {
        // Pool of eight picture hosts; PIC_DOMAIN_URL equals the second entry.
        String[] urls = new String[]{"https://pic1.dealer-cdn.example", "https://pic2.dealer-cdn.example", "https://pic3.dealer-cdn.example",
                "https://pic4.dealer-cdn.example", "https://pic5.dealer-cdn.example", "https://pic6.dealer-cdn.example",
                "https://pic7.dealer-cdn.example", "https://pic8.dealer-cdn.example"};
        // Math.random() lies in [0, 1), so the product lies in [0, 8) and the cast truncates it to
        // 0..7, giving each host an equal chance; for example 0.99 * 8 = 7.92 becomes index 7. The
        // literal 8 has to match the array length, or hosts become unreachable or the index runs
        // past the end.
        return urls[(int) (Math.random() * 8)];
    }

}
