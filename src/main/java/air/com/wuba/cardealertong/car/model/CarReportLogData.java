/*
 * Holds the string keys for click and view events, grouped by screen, as public static final
 * String constants with no behaviour. Each initializer is a literal, so each value is a
 * compile-time constant that javac copies into every class that reads it, and an edited value only
 * takes effect in callers that are recompiled. Every value in this class is distinct. Most values
 * are the constant name in lower case, but several are not, so search by the string rather than
 * the name. Three values, post_result_view, use_infopublish_view and pub_success_settop, lack the
 * car_ prefix that all the others share.
 */
package air.com.wuba.cardealertong.car.model;

public class CarReportLogData {

    /**
     * extend 方格
     */
    public static final String CAR_HOT_CHELING_CLICK = "car_hot_cheling_click";
    /**
     * The values in this group mirror their constant names in lower case; the hot and complete
     * sets differ only in that one word.
     */
    public static final String CAR_HOT_CITY_CLICK = "car_hot_city_click";
    public static final String CAR_COMPLETE_CHELING_CLICK = "car_complete_cheling_click";
    public static final String CAR_COMPLETE_CITY_CLICK = "car_complete_city_click";
    public static final String CAR_COMPLETE_MORE_CLICK = "car_complete_more_click";
    public static final String CAR_SHOUCHE_CLICK = "car_shouche_click";
    /**
     * The shouche keys share the prefix car_shouche_ and add the filter that was clicked; the
     * more_ keys nest one level below car_shouche_more_click.
     */
    public static final String CAR_SHOUCHE_CHELING_CLICK = "car_shouche_cheling_click";
    public static final String CAR_SHOUCHE_CITY_CLICK = "car_shouche_city_click";
    public static final String CAR_SHOUCHE_PINPAI_CLICK = "car_shouche_pinpai_click";
    public static final String CAR_SHOUCHE_MORE_CLICK = "car_shouche_more_click";
    public static final String CAR_SHOUCHE_MORE_IDENTITY_CLICK = "car_shouche_more_identity_click";
    public static final String CAR_SHOUCHE_MORE_SORT_CLICK = "car_shouche_more_sort_click";
    public static final String CAR_SHOUCHE_MORE_HOT_PRICE_CLICK = "car_shouche_more_hot_price_click";


    public static final String CAR_CHESHANGQUAN_CLICK = "car_cheshangquan_click";

    /**
     * 新消息提醒
     */
    public static final String CAR_PUSH_VISITOR_CLICK = "car_headitem_click_visit";
    /**
     * These values use the prefix car_headitem_click_ followed by a suffix that differs from the
     * constant name, so search the logs by the value.
     */
    public static final String CAR_PUSH_NEW_MSG_CLICK = "car_headitem_click_message";
    public static final String CAR_PUSH_RECOMMEND_CLICK = "car_headitem_click_customer";

    /**
     * 我的客户
     */
    public static final String CAR_MY_CLIENT_CLICK = "car_mycustomer_group_click";

    /**
     * 我的信息
     */
    public static final String CAR_MESSAGE_CLICK = "car_message_tab_click";

    /**
     * 我的帖子群
     */
    public static final String CAR_POST_MANAGER_CLICK = "car_mypost_group_click";

    /**
     * 帖子管理项
     */
    public static final String CAR_REFRESH_INFO_CLICK = "car_refresh_info_click";
    public static final String CAR_LOOK_INFO_CLICK = "car_look_info_click";
    public static final String CAR_MAINTAIN_CLICK = "car_maintain_click";
    /**
     * The value car_normal_user_info_click does not follow this constant's name, unlike the three
     * keys above it.
     */
    public static final String CAR_INFO_MANAGER_CLICK = "car_normal_user_info_click";

    //删除信息点击
    public static final String CAR_DELETE_INFO_CLICK = "car_delete_info_click";
    //修改信息入口
    public static final String CAR_MODIFY_INFO_CLICK = "car_modify_info_click";
    //分享信息入口
    public static final String CAR_SHARE_INFO_CLICK = "car_share_info_click";
    // 车修改成功之后再次发布
    public static final String POST_RESULT_VIEW = "post_result_view";
    // 复用修改成功之后在再次发布
    public static final String USE_INFOPUBLISH_VIEW = "use_infopublish_view";


    /**
     * My wallet
     */
    //物流
    public static final String CAR_WULIU_CLICK = "car_wuliu_click";


    /**
     * 币消耗报表
     */
    //置顶、车商圈、vip报表
    public static final String CAR_VIP_PUBLISH_SUCCESS_OPTION_TOP = "pub_success_settop";



    /**
     *发布
     */
    //发布按钮埋点
    public static final String CAR_PUBLISH_CLICK_MYPOST = "car_publish_click_mypost";

    /**
     * Draft variant of the publish key above: the same value with drafts_ inserted after
     * car_publish_.
     */
    public static final String CAR_PUBLISH_DRAFTS_CLICK_MYPOST = "car_publish_drafts_click_mypost";


    //修改按钮埋点
    public static final String CAR_PUBLISH_UPDATE_CLICK_MYPOST = "car_publish_update_click_mypost";

    //发布选择类型tab页面
    public static final String CAR_PUBLISH_MERCHANT_CLICK = "car_publish_merchant_click";
    /**
     * Pairs with the merchant key above; the two values differ only in the words merchant and
     * individual.
     */
    public static final String CAR_PUBLISH_INDIVIDUAL_CLICK = "car_publish_individual_click";

    //发布信息失败
    public static final String CAR_PUBLISH_ERROR_TIP = "car_publish_error_tip";

    //发布页图片处理埋点
    public static final String CAR_PUBLISH_IMAGE_FROM_CAMERA = "car_publish_image_from_camera";
    /**
     * The mosaic keys share the prefix car_publish_image_mosaic_ and split by action into click,
     * recover, complete and cancel.
     */
    public static final String CAR_PUBLISH_IMAGE_MOSAIC_CLICK = "car_publish_image_mosaic_click";
    public static final String CAR_PUBLISH_IMAGE_MOSAIC_RECOVER = "car_publish_image_mosaic_recover";
    public static final String CAR_PUBLISH_IMAGE_PAGER_DELETE = "car_publish_image_pager_delete";
    public static final String CAR_PUBLISH_IMAGE_MOSAIC_COMPLETE= "car_publish_image_mosaic_complete";
    public static final String CAR_PUBLISH_IMAGE_MOSAIC_CANCEL= "car_publish_image_mosaic_cancel";
    public static final String CAR_PUBLISH_IMAGE_SET_COVER= "car_publish_image_set_cover";

    //比较城市点击
    public static final String CAR_PUBLISH_VIEW_CITY_ITEM_CLICK = "car_publish_view_city_item_click";

    //草稿图片埋点
    public static final String CAR_PUBLISH_DRAFTS_SHOW_DETAIL_CLICK = "car_publish_drafts_show_detail_click";
    /**
     * Non-draft counterpart of the drafts detail key above; the update variant comes next.
     */
    public static final String CAR_PUBLISH_SHOW_DETAIL_CLICK = "car_publish_show_detail_click";

    //修改驳回
    public static final String CAR_PUBLISH_UPDATE_SHOW_DETAIL_CLICK ="car_publish_update_show_detail_click";

    /**
     * 收藏
     */

    //我的收藏历史记录按钮
    public static final String CAR_COLLECT_HISTORY_VIEW="car_collect_history_view";
    //收藏页详情
    public static final String CAR_COLLECT_DETAIL_SHOW="car_collect_detail_show";
    //收藏页详情点击电话
    public static final String CAR_COLLECT_DETAIL_CLICK_PHONE="car_collect_detail_click_phone";
    //收藏页详情点击聊天
    public static final String CAR_COLLECT_DETAIL_CLICK_CHAT="car_collect_detail_click_chat";
    //收藏分享
    public static final String CAR_COLLECT_DETAIL_SHARE_CLICK="car_collect_detail_share_click";
    //更新信息
    public static final String CAR_COLLECT_DETAIL_CLICK_UPDATEDETAIL="car_collect_detail_click_update_detail";





    /**
     * 快速营业
     */

    public static final String CAR_QUICK_BUSINESS_SHOW = "car_quick_business_show"; // 营业页
    /**
     * Every key in this group starts with car_quick_business_ and ends in _click, except the _show
     * key just above.
     */
    public static final String CAR_QUICK_BUSINESS_DELETE_CLICK = "car_quick_business_delete_click"; // 删除
    public static final String CAR_QUICK_BUSINESS_MANAGE_CLICK = "car_quick_business_manage_click"; // 管理
    public static final String CAR_QUICK_BUSINESS_REFRESH_CLICK = "car_quick_business_refresh_click"; // 刷新
    public static final String CAR_QUICK_BUSINESS_SHARE_CLICK = "car_quick_business_share_click"; // 分享
    public static final String CAR_QUICK_BUSINESS_PUBLISH_CLICK = "car_quick_business_publish_click"; // 发布
    public static final String CAR_QUICK_BUSINESS_PHONE_CLICK = "car_quick_business_phone_click"; // 打电话
    public static final String CAR_QUICK_BUSINESS_CHAT_CLICK = "car_quick_business_chat_click"; // 聊天


}
