/*
 * Collects the endpoint addresses the module calls. Most are built by appending a path to
 * BASE_URL; a few are absolute pages, and one is a default share image. Callers read these static
 * fields directly, for example the verification-code request, and nothing here performs a request.
 * SAAS_H5_MODEL_URL carries a %1$d slot, so it must go through String.format with an integer: 29
 * gives BASE_URL followed by /platform/29/getmodel.
 */
package car.wuba.saas.olpost.common;

public class ConfigUrl {

    /**
     * BASE_URL is not final, but the derived fields below are computed once, when ConfigUrl is
     * initialised. Assigning a new BASE_URL afterwards changes only code that reads BASE_URL
     * itself, and CAR_MANAGER_DETAIL still begins with the original host. Because BASE_URL is not
     * a compile-time constant, none of the concatenated fields are inlined into callers either.
     */
    public static String BASE_URL = "https://api.example";
    //车分类管理页详情页
    public static final String CAR_DETAIL_REFFRESHMGR = "https://refresh.example/m/common/refresh";
    //来电通
    public static final String LAI_DIAN_TONG_URL = "https://vip.example/cpcall/putIn";
    //车辆检测报告
    public static final String BOOK_CHECK_PAGE = BASE_URL + "/ershouche/fxc/reCertification";
    // 车辆管家：1 预约电话回拨
    public static final String VEHICLE_MANAGER_CALL_MASTER_URL = "https://vip.example/cpcall/managementM";
    // 车辆管家：3取消预约电话回拨
    public static final String VEHICLE_MANAGER_CALL_MASTER_UNABLE = BASE_URL + "/business/cpcall/cancel";
    //个人商户是否拥有车品车配s
    public static final String SAAS_H5_MODEL_URL = BASE_URL + "/platform/%1$d/getmodel";
    //车品车配-维修保养，预留，cpcall/distribute分发
    public static final String VEHICLE_MANAGER_CALL_MASTER_ENABLE = BASE_URL + "/business/cpcall/distribute";
    // 车分类管理页详情页 直接获取深度导购接口
    public static final String CAR_MANAGER_DETAIL_GET_ORDER =   BASE_URL + "/ershouche/order/getorder";
    // 分享到微信小程序
    public static final String GET_SHAREINFO_2 = BASE_URL + "/ershouche/share/shareWechatMiniprogram";
    // 车分类管理页详情页 获取提示信息二期直接调用此接口代替refresh或渲染dialog
    public static final String CAR_MANAGER_DETAIL_DEL_PROMPT = BASE_URL + "/ershouche/order/getprompt";
    // 免费刷新接口
    public static final String CAR_MANAGER_DETAIL_REFRESH = BASE_URL + "/ershouche/postoperator";
    // 免费刷新条件接口
    public static final String CAR_MANAGER_DETAIL_RFRESH_CONDITION = BASE_URL + "/business/freerefreshcountandcash";
    // 查询帖子是否可以进行优车推送
    public static final String CST_YXTS_PUSH_CHECK_URL = BASE_URL + "/business/yxts/identify";
    //点击推送
    public static final String CST_YXTS_NEW_PUSH_URL = BASE_URL + "/business/yxts/push";
    // 车分类管理页详情页 重新上架
    public static final String CAR_MANAGER_DETAIL_RECOVER = BASE_URL + "/ershouche/info/recovery";
    // 车分类管理页详情页 车辆信息
    public static final String CAR_MANAGER_DETAIL = BASE_URL + "/business/getnewstate";
    // 车分类管理验证码
    public static final String CAR_CHECK_VER_CODE = BASE_URL + "/ershouche/verificationcode/verify";
    // 车分类管理验证码
    public static final String GET_BIND_MOBLIEPHONE_VER_CODE = BASE_URL + "/ershouche/verificationcode/sendverifycode";
    // 获取发帖详情样式
    public static final String wuba_second_car_template_url = BASE_URL + "/ershouche/heavycar/29/getmodel";
    /**
     * Same getmodel request as the field above, but under the optimal path instead of heavycar;
     * both keep 29 in the path.
     */
    public static final String wuba_second_car_template_url_new = BASE_URL + "/ershouche/optimal/29/getmodel";
    // 获取云车管家和商家列表数据
    public static final String CAR_MANAGER_ALL_CAR = BASE_URL + "/ershouche/getnewpostlistbyuid";
    // 普价车列表
    public static final String CAR_MANAGER_NOVIP_LIST = BASE_URL + "/ershouche/getnewcommpostlistbyuid";
    // 获取所有类型车辆信息
    public static final String HOUSE_SPREAD_ALL = BASE_URL + "/business/getlist";
    //获取货车列表
    public static final String CAR_MANAGER_HUOCHE_URL = BASE_URL + "/ershouche/truck/getNewList";
    //获取工程车列表
    public static final String CAR_MANAGER_GCC_URL = BASE_URL + "/ershouche/engineeringcar/getlist";
    //获取客车列表
    public static final String CAR_MANAGER_KECHE_URL = BASE_URL + "/ershouche/passengercar/getlist";
    //获取二次分享信息
    public static final String GET_SHAREINFO = BASE_URL + "/ershouche/share/ordinary";
    //查询优选套餐
    public static final String CAR_BUY_PRIORITY_PACKAGE_QUERY_URL = BASE_URL + "/ershouche/yxts/priceInfo";
    //购买套餐地址
    public static final String CAR_BUY_PRIORITY_PACKAGE_URL = BASE_URL + "/ershouche/yxts/order";
    //获取优选套餐剩余天数
    public static final String GET_REMAIND_COUNT = BASE_URL + "/ershouche/getpushremaincount";
    //获取购买虚拟币主页头部余额
    public static final String GET_BALANCE_URL = BASE_URL + "/comm/pmc/balance";

    /**
     * An absolute address, not built on BASE_URL, so it does not change with it.
     */
    public static final String DEFAULT_IMAGE = "https://static.example/mobile/static/invite/share.png";

    //线索-营销功能列表查询
    public static final String MARKETING_URL = BASE_URL + "/ershouche/promote/functions";


}
