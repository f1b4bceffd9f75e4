/*
 * Defines the type strings that tell which page a clicked push message opens, as compile-time
 * String constants. Because these literals are copied into the classes that read them, a changed
 * value only reaches callers that are recompiled. The class has no methods; matching incoming type
 * strings against these values is left to the callers.
 */
package air.com.wuba.cardealertong.car.model;

/**
 * 小米推送
 */
public class CarMiPushType {

    //不同type，点击跳转
    public static final String MIPUSH_BB = "bb";
    public static final String MIPUSH_SET = "set";
    public static final String MIPUSH_MSG = "msg";
    public static final String MIPUSH_SYS = "sys";

    /**
     * Unlike the short keys above, these values are longer snake_case strings; the two list types
     * differ only in the words jiqiu and shouche.
     */
    public static final String MIPUSH_JIQIU = "car_jiqiu_list";
    public static final String MIPUSH_SHOUCHE = "car_shouche_list";
    public static final String MIPUSH_ACTIVITY = "activity";

    /**
     * 抽奖相关
     */
    //打开app，弹窗
    public static final String CAR_PUSH_TYPE_LOTTERY_FRONT = "ad_dialog";
    //打开app，点击title
    public static final String CAR_PUSH_TYPE_LOTTERY_TOP = "ad_pagetitle";
    //打开app，点击抽奖入口按钮
    public static final String CAR_PUSH_TYPE_LOTTERY_DOOR = "ad_setting";
    //点击抽奖机会
    public static final String CAR_PUSH_TYPE_LOTTERY_BTN = "ad_gift";

    //优惠券消息
    public static final String CAR_COUPON_LIST = "car_coupon_list";

     // 自动刷新成功消息type
    public static final String CAR_AUTOREFRESH_SUCCESS_INFO = "normal_post_list";

    /**
     * 我的客户
     */
    public static final String CAR_CUSTOMER_DETAIL = "car_customer_detail";

    //VIP询销推送消息
    public static final String CAR_PUSH_VIPXIANSUO_LIST = "car_vipxiansuo_list";
}
