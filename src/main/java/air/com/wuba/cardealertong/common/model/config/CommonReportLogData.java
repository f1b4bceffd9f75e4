/*
 * Holds the string identifiers the app uses as keys, mostly names for clicks, page views and
 * results, grouped by screen or feature: the main tab bar, the visitor call reminder, the
 * workbench, chat, login and password recovery, posting, customer cards, cloud messages,
 * third-party login, push notifications and registration. The class has no methods or instance
 * state, and every member is a public static String read directly by name. Some members are final
 * and the rest are not, so the non-final ones are shared mutable state that any code can reassign
 * at runtime, while the final ones are compile-time constants copied into the code that reads
 * them. Most values are lowercase snake_case, but a constant's name and its value do not always
 * match, so search by the value when tracing a string back to its constant.
 */
package air.com.wuba.cardealertong.common.model.config;

/**
 * 命令字常量字段
 */
public class CommonReportLogData {
    /**
     * 首页按钮点击
     */
    public static String MAINVERTICALTAB_MESSAGE_CLICK = "mainverticaltab_message_click";//消息按钮点击
    public static String MAINVERTICALTAB_CLIENT_CLICK = "mainverticaltab_client_click";//客户按钮点击
    public static String MAINVERTICALTAB_WORKBENCH_CLICK = "mainverticaltab_workbench_click";//工作台按钮点击
    public static String MAINVERTICALTAB_SYSTEMSETTING_CLICK = "mainverticaltab_systemsetting_click";//系统设置点击
    /**
     * The value spells out button while the name uses BTN, so a search by the name's wording will
     * not find the value.
     */
    public static String MAINVERTICALTAB_BTN_CLICK = "mainverticaltab_button_click";//首页按钮点击


    /**
     * 添加访客时候 打电话提醒
     */
    public static String VISITOR_CALL_REMIND_DIALOG_SHOW = "visitor_call_remind_dailog_show";
    /**
     * 打电话提醒小框巨鲁点击
     */
    public static String VISITOR_CALL_REMIND_ONCLICK_CLOSE = "visitor_call_remind_onclick_close";
    /**
     * 关闭打电话提醒功能
     */
    public static String VISITOR_CALL_REMIND_ONCLIC_OFF = "visitor_call_remind_onclick_off";
    /**
     * 点击进入访客详情界面
     */
    public static String VISITOR_CALL_REMIND_ONCLICK_DETAIL = "visitor_call_remind_onclick_detail";


    /**
     * 个人中心
     */
    public static String BASEDESKVIEW_MYPOSTS_CLICK = "basedeskview_myposts_click";//进入个人中心次数
    public static String BASEDESKVIEW_PUBLISH_CLICK = "basedeskview_publish_click";//工作台发帖入口点击
    public static String BASEDESKVIEW_RECOMMEND_CLICK = "basedeskview_recommend_click";//工作台推荐入口点击
    public static String BASEDESKVIEW_TAX_CALCULATOR_CLICK = "basedeskview_tax_calculator_click";//工作台金融办入口点击
    public static String BASEDESKVIEW_CALCULATOR_CLICK = "basedeskview_calculator_click";//工作台计算器入口点击
    /**
     * The value lacks the base prefix the constant name carries, reading deskview_visitor_click
     * rather than basedeskview_visitor_click.
     */
    public static String BASEDESKVIEW_VISITOR_CLICK = "deskview_visitor_click";//工作台访客入口点击
    public static String BASE_DESKVIEW_XINXI_CLICK = "base_deskview_xinxi_click";//工作台信息入口点击
    /**
     * From here down to COMMON_USER_NOW_REFRESH the entries are final, so the compiler inlines
     * these values where they are read, and editing a value here means recompiling those readers
     * too.
     */
    public static final String COMMON_MY_CAPICAL_CLICK = "common_my_capical_click";// 首页我的余额按钮点击
    public static final String COMMON_USER_FREE_REFRESH = "common_user_free_refresh";// 用户触发免费刷新
    public static final String COMMON_USER_SMART_REFRESH = "common_user_smart_refresh";// 用户触发智能刷新
    public static final String COMMON_USER_NOW_REFRESH = "common_user_now_refresh";// 用户触发现在刷新

    /***
     * 聊天界面
     */
    public static final String CHAT_VIEW_CLICK_SEND = "chat_view_click_send";// 发送图片按钮的点击事件
    /**
     * The value chat_view_back has no click suffix, unlike CHAT_VIEW_CLICK_SEND just above.
     */
    public static final String CHAT_VIEW_BACK = "chat_view_back";// 接收返回按钮点击事件

    /******
     * 获取到的渠道号；
     */
    public static final String INSTALLED = "installed";
    /***
     * 安装之后需要向服务器上报
     **/
    public static final String INSTALLED_CHANNEL_ID = "fromid";



    /**
     * The value is the single word recommend, far shorter than the prefixed keys around it, so
     * searching the code base for it also matches unrelated text.
     */
    public static String RECV_RECOMMEND = "recommend"; // 订阅好车推送

    //更改系统设置的消息提醒设置
    public static String MESSAGEREMINDER_SOUND_CLICK = "messagereminder_sound_click";// 系统声音点击
    public static String MESSAGEREMINDER_DISTURB_CLICK = "messagereminder_disturb_click";// 不打扰点击
    public static String MESSAGEREMINDER_VIBRATION_CLICK = "messagereminder_vibration_click";// 震动点击

    /**
     * Sits between the message reminder group and the login group without a heading of its own,
     * and its value repeats the constant name in lowercase.
     */
    public static String LOGIN_INDUSTRY_ID = "login_industry_id";
    /***
     * 登录相关的命令字
     */
    public static String COMMON_FORGET_PHONE_BTNCLICK = "common_forget_phone_btnclick";
    /**
     * The password-recovery keys all share the common_forget_ prefix and mark separate steps: the
     * button press, a successful verification code fetch, the verify press, the email path,
     * entering the reset page and a successful email reset.
     */
    public static String COMMON_FORGET_BTNCLICK = "common_forget_btnclick";
    public static String COMMON_FORGET_GETVERIFYCODE_SUCCEED = "common_forget_getverifycode_succeed";
    public static String COMMON_FORGET_VERIFY_BTNCLICK = "common_forget_verify_btnclick";
    public static String COMMON_FORGET_EMAIL_BTNCLICK = "common_forget_email_btnclick";
    public static String COMMON_FORGET_ENTER_RESETPWD = "common_forget_enter_resetpwd";
    public static String COMMON_FORGET_EMAILRESET_SUCCEED = "common_forget_emailreset_succeed";
    public static String COMMON_REG_BTNCLICK = "common_reg_btnclick";
    /**
     * Although it sits under the login heading, its value names the bangbangteam yjfk entry rather
     * than a login step.
     */
    public static String CLICK_BANGBANGTEAM_YJFK = "click_bangbangteam_yjfk";
    //更改客户跟踪那弹出的弹框页面的次数
    public static String CLICK_FANGKEZUJI_EDIT = "click_fangkezuji_edit";
    //智能推荐、用户推荐命令字
    public static String CLICK_ZHINENGTUIJIAN_EDIT = "click_zhinengtuijian_edit";
    /**
     * The recommendation group pairs an edit click with receive and reply keys for the same
     * yonghutuijian value stem, and REPLY_BYPOSTS_YONGHUTUIJIAN further down is a separate key
     * with a byposts part in its value.
     */
    public static String CLICK_YONGHUTUIJIAN_EDIT = "click_yonghutuijian_edit";
    public static String RECEIVE_YONGHUTUIJIAN = "receive_yonghutuijian";
    public static String REPLY_YONGHUTUIJIAN = "reply_yonghutuijian";

    /**
     * The block from here to USE_CLIENT_FOOTPRINT has no group comment, and the prefixes
     * post_push_, view_, use_ and send_ are what separate its kinds of entries.
     */
    public static String POST_PUSH_VIPPOST_OVER = "post_push_vippost_over";
    public static String POST_PUSH_VIPPOST_CANCEL = "post_push_vippost_cancel";
    public static String POST_PUSH_SHARE_OVER = "post_push_share_over";
    public static String VIEW_VIPPOST_OVER = "view_vippost_over";
    public static String REFRESH_POST_OVER = "refresh_post_over";
    public static String DELETE_POST_OVER = "delete_post_over";
    public static String POST_RESULT_VIEW = "post_result_view";
    public static String VIEW_POST_OVER = "view_post_over";
    public static String SEND_POSTS = "send_posts";
    public static String SEND_ZHAOPIN_POSTS = "send_zhaopin_posts";
    public static String SEND_FANGCHAN_POSTS = "send_fangchan_posts";
    public static String SEND_ERSHOUCHE_POSTS = "send_ershouche_posts";
    public static String USE_POST_MANAGE = "use_post_manage";
    public static String INFOPUBLISH_SAVEDRAFT_CLICK_VIEW = "infopublish_savedraft_click_view";
    public static String INFOPUBLISH_GOPUBLISH_CLICK_VIEW = "infopublish_gopublish_click_view";
    /**
     * This value and the next are camelCase rather than snake_case, so a search for an underscore
     * form of these names finds nothing.
     */
    public static String CAO_GAO_CLICK = "caoGaoClick";
    public static String CAR_USER_UPDATE_POST_CLICK = "carUserUpdatePostClick";
    public static String CHOOSEVIEW_SHENGFEN_CONFIRM_CLICK = "chooseview_shengfen_confirm_click";
    public static String USE_DRAFTS_VIEW = "use_drafts_view";
    public static String USE_USER_RECOMMEND = "use_user_recommend";
    public static String USE_CLIENT_RECOMMEND = "use_client_recommend";
    public static String USE_VIPPOST_MANAGE = "use_vippost_manage";
    public static String USE_BANGBANG_TEAM = "use_bangbang_team";
    public static String USE_POSTTYPELIST_VIEW = "use_posttypelist_view";
    public static String USE_CRM_CUSTOMERCARDINFO_VIEW = "use_crm_customercardinfo_view";
    public static String USE_CRM_CONTACT_VIEW = "use_crm_contact_view";
    public static String USE_CRM_CALLHISTORY_VIEW = "use_crm_callhistory_view";
    public static String USE_INFOPUBLISH_VIEW = "use_infopublish_view";
    public static String USE_RECENTVIEW = "use_recentview";
    public static String USE_CRM_CUSTOMER_VIEW = "use_crm_customer_view";
    public static String USE_INFOPUBLISH_VIEW_BACK = "use_infopublish_view_back";
    public static String USE_CLIENTVIEW = "use_clientview";
    public static String USE_SETTING_VIEW = "use_setting_view";
    public static String USE_SYSTEMMSGVIEW = "use_systemmsgview";
    /**
     * The value drops the click part of the constant name, reading show_system_message_by_item.
     */
    public static String SHOW_SYSTEM_MESSAGE_BY_CLICK_ITEM = "show_system_message_by_item";
    public static String RECV_SYSTEMMSG = "recv_systemmsg";
    public static String CLICK_RECOMMEND_VIEW = "click_recommend_view";
    public static String USE_RECENT_FRIEND_VIEW = "use_recent_friend_view";
    public static String USE_CLIENT_FOOTPRINT = "use_client_footprint";
    /**
     * The two visitor-remind keys and the share keys below are final, unlike most entries in this
     * block.
     */
    public static final String COMMON_VISITOR_REMIND_SETTINGCHANGED = "common_visitor_remind_settingchanged";
    public static final String COMMON_VISITOR_REMIND_STATE = "common_visitor_remind_state";
    public static final String COMMON_SHARE_CLICK = "common_share_click";
    public static final String COMMON_SHARE_ITEM_CLICK = "common_share_item_click";
    public static final String COMMON_SHARE_CANCEL = "common_share_cancel";
    /**
     * The value is the bare word type rather than an event-style key, and it is the only share
     * entry without the common_share_ prefix.
     */
    public static final String COMMON_SHARE_TYPE = "type";
    public static final String COMMON_SUBMIT_FEEDBACK = "common_submit_feedback";
    public static String PLAY_VOICE_MSG = "play_voice_msg";
    public static String RECV_VOICE_MSG = "recv_voice_msg";
    public static String USE_IMG_ASSISTANT = "use_img_assistant";
    public static String IMG_ASSISTANT_ALBUM = "img_assistant_album";
    public static String IMG_ASSISTANT_CAMERA = "img_assistant_camera";

    //云消息相关
    public static String CLOUDMSG_SHOW_MSG_LIST = "cloudmsg_show_msg_list";
    /**
     * Each cloud message key carries the cloudmsg_ prefix, and the msglist and chat pairs each
     * split into a query or failure key and a matching count key.
     */
    public static String CLOUDMSG_MSGLIST_QUERY_CONTACT_FAILED = "cloudmsg_msglist_query_contact_failed";
    public static String CLOUDMSG_MSGLIST_RESP_CONTACTS_COUNT = "cloudmsg_msglist_resp_contacts_count";
    public static String CLOUDMSG_ENTER_CHAT = "cloudmsg_enter_chat";
    public static String CLOUDMSG_CHAT_QUERY_HISTORY_MSG = "cloudmsg_chat_query_history_msg";
    public static String CLOUDMSG_CHAT_RESP_HISTORY_MSG_COUNT = "cloudmsg_chat_resp_history_msg_count";
    public static String CLOUDMSG_CHAT_SEND_AUDIO = "cloudmsg_chat_send_audio";
    public static String CLOUDMSG_CHAT_SEND_BELL = "cloudmsg_chat_send_bell";
    public static String CLOUDMSG_CHAT_SEND_PIC = "cloudmsg_chat_send_pic";

    public static String OPERATION_VIEW_CLICK = "operation_view_click";
    public static String QUICK_ANSWER_BUTTON = "quick_answer_button";
    public static String REPLY_BYPOSTS_YONGHUTUIJIAN = "reply_byposts_yonghutuijian";

    public static String ADD_CRM_CUSTOMERCARD = "add_crm_customercard";
    /**
     * The names ADD_CUSTOMERCARD_DIARY and DEL_CUSTOMERCARD_DIARY omit the crm part that their
     * values include.
     */
    public static String ADD_CUSTOMERCARD_DIARY = "add_crm_customercard_diary";
    public static String DEL_CUSTOMERCARD_DIARY = "del_crm_customercard_diary";
    public static String CALL_CRM_TELPHONE = "call_crm_telphone";
    public static String SMS_CRM_TELPHONE = "sms_crm_telphone";
    public static String CRM_CUSTOMERCARD_CANCEL_BTN_CLICK = "crm_customercard_cancel_btn_click";
    public static String CRM_CUSTOMERCARD_EDIT_OVER_BTN_CLICK = "crm_customercard_edit_over_btn_click";
    public static String CRM_CUSTOMERCARD_EDIT_BTN_CLICK = "crm_customercard_edit_btn_click";
    public static String CRM_CUSTOMERCARD_DEL_BTN_CLICK = "crm_customercard_del_btn_click";
    public static String IMPORT_CRM_CUSTOMERCARD_COUNT = "import_crm_customercard_count";
    public static String GEO_LOCATION_INFO = "geo_location_info";
    public static String PUB_UPLOAD_IMG = "pub_upload_img";
    public static String SHOW_FOOTPRINT = "show_footprint";
    public static String CLICK_FOOTPRINT = "click_footprint";
    public static String RECV_FOOTPRINT = "recv_footprint";
    public static String ZHINENGTUIJIAN_TUIJIAN = "zhinengtuijian_tuijian";
    /**
     * The three succeed keys differ only in the qq, weixin or weibo suffix, one per third-party
     * login path.
     */
    public static String LOGIN3RD_LOGIN_SUCCEED_QQ = "login3rd_login_succeed_qq";
    public static String LOGIN3RD_LOGIN_SUCCEED_WEIXIN = "login3rd_login_succeed_weixin";
    public static String LOGIN3RD_LOGIN_SUCCEED_WEIBO = "login3rd_login_succeed_weibo";
    public static String LOGIN3RD_BIND_SUCCEED = "login3rd_bind_succeed";
    public static String LOGIN3RD_ADDINFO_INTO_BINDPAGE = "login3rd_addinfo_into_bindpage";
    public static String LOGIN3RD_ADDINFO_BINDED = "login3rd_addinfo_binded";
    public static String LOGIN3RD_ADDINFO_BIND58ACCOUNT = "login3rd_addinfo_bind58account ";
    public static String LOGIN3RD_ADDINFO_SELECT_INDUSTRY = "login3rd_addinfo_select_industry";
    public static String LOGIN3RD_ADDINFO_FINISH_BTN = "login3rd_addinfo_finish_btn";
    public static String LOGIN3RD_BIND_SELECT_INDUSTRY = "login3rd_bind_select_industry";
    public static String LOGIN3RD_BIND_FINISH_BTN = "login3rd_bind_finish_btn";
    /**
     * Only the two autologin keys in the login3rd group are final, and the rest of that group can
     * be reassigned.
     */
    public static final String LOGIN3RD_AUTOLOGIN_AUTH_EXPIRE = "login3rd_autologin_auth_expire";
    public static final String LOGIN3RD_AUTOLOGIN_UNBINDED = "login3rd_autologin_unbinded";

    /**
     * Stands alone between the login3rd and notification groups, and its value matches the
     * constant name in lowercase.
     */
    public static String SEARCH_CRM_BTN_CLICK = "search_crm_btn_click";

    /**
     * The four notification bar keys share the notification_bar_xgpush_ prefix and cover receive,
     * click, register and delete.
     */
    public static String NOTIFICATION_BAR_XGPUSH_RECEIVER = "notification_bar_xgpush_receiver";
    public static String NOTIFICATION_BAR_XGPUSH_CLICK = "notification_bar_xgpush_click";
    public static String NOTIFICATION_BAR_XGPUSH_REGISTER = "notification_bar_xgpush_register";
    public static String NOTIFICATION_BAR_XGPUSH_DELETE = "notification_bar_xgpush_delete";

    // 小米推送点击事件
    public static String NOTIFICATION_BAR_MIPUSH_CLICK = "notification_bar_mipush_click";
    // 登录耗时
    public static String COAST_TIME_LOGIN_SECUSS = "coasttimelogin";

    /**
     * The local push keys are final and, unlike the xgpush and mipush keys above, carry no
     * notification_bar_ prefix.
     */
    public static final String LOCAL_PUSH_NOTIFICATION_SEND = "local_push_notification_send";
    public static final String LOCAL_PUSH_NOTIFICATION_CLICK = "local_push_notification_click";
    public static final String LOCAL_PUSH_SWITCH_CLICK = "local_push_switch_click";

    /*注册相关命令字*/
    public static String REGISTER_GETCODE_CLICK = "register_getcode_click";
    /**
     * The registration keys all start with register_, and the four imgcode keys cover showing,
     * refreshing, closing and confirming the image code.
     */
    public static String REGISTER_REGBTN_CLICK = "register_regbtn_click";
    public static String REGISTER_IMGCODE_SHOW = "register_imgcode_show";
    public static String REGISTER_IMGCODE_REFRESH = "register_imgcode_refresh";
    public static String REGISTER_IMGCODE_CLOSE = "register_imgcode_close";
    public static String REGISTER_IMGCODE_OK = "register_imgcode_ok";
    public static String REGISTER_REG_SUCCESS = "register_reg_success";
}
