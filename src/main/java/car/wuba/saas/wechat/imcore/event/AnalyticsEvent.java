/*
 * Holds string names for analytics tracking events, plus two enums that turn a fixed event into a
 * key/value map for reporting. The class has no state or behaviour of its own: the top-level
 * fields are constants, and each enum constant gets its strings when it is constructed.
 * CHAT_VISITOR and WLStatisticsEvent both implement AnalyticsInterface, so callers can take either
 * kind and ask for its map. Only WLStatisticsEvent also exposes an event id.
 */
package car.wuba.saas.wechat.imcore.event;

import java.util.HashMap;
import java.util.Map;

// 埋点常量类
public class AnalyticsEvent {
    public static final String HOMEPAGE_MESSAGE = "homepage_message";// 首页可聊
    public static final String MESSAGE_LIST = "message_list";// 首页可聊列表点击
    public static final String XX_GZHXX = "xx_gzhxx";// 关注微信公众号
    public static final String WXXXXQ_TP = "wxxxxq_tp";// 微信信息图片
    public static final String WXXXXQ_YY = "wxxxxq_yy";// 微信信息语音
    public static final String WXXXXQ_BJKJXX = "wxxxxq_bjkjxx";
    public static final String WXXXXQ_CLXX = "wxxxxq_clxx";
    public static final String WXXXXQ_PZ = "wxxxxq_pz";
    public static final String WXXXXQ_FS = "wxxxxq_fs";
    public static final String WXXXXQ_FSKJXX = "wxxxxq_fskjxx";

    public static final String WX_SC = "wx_sc";// 收藏微信

    public static final String WX_XXLB = "wx_xxlb";
    public static final String WX_GNJS = "wx_gnjs";

    public static final String MESSAGE_TEL_SUC = "message_tel_suc";// 客户来电推送
    public static final String MESSAGE_AUTOCARD_SUC = "message_autocard_suc";// 客户卡片自动发
    public static final String MESSAGE_CODE_SUC = "message_code_suc";// 验证码获取成功
    public static final String MESSAGE_CODE_FAIL = "message_code_fail";// 验证码获取失败

    // 埋点事件ID
    public static final String XX_YXFK_EVENT_ID = "yxfk";
    /**
     * Same string as the key of every CHAT_VISITOR constant, while XX_YXFK_EVENT_ID above equals
     * the event id of the last two WLStatisticsEvent constants.
     */
    public static final String XX_YXFK_DHKCZ_KEY = "对话框操作";
    public static final String MESSAGE_AUTOCARD = "message_autocard";
    public static final String MESSAGE_SYSTEM = "message_system";
    public static final String MESSAGE_SYSTEM1 = "message_system1";
    public static final String MESSAGE_SYSTEM2 = "message_system2";
    public static final String MESSAGE_SYSTEM3 = "message_system3";
    public static final String MESSAGE_QUICKM = "message_quickm";
    public static final String MESSAGE_TPIC = "message_tpic";
    public static final String MESSAGE_PIC = "message_pic";
    public static final String MESSAGE_WC = "message_WC";
    public static final String MESSAGE_VOICE = "message_voice";
    public static final String MESSAGE_VIDEO_CLICK = "message_video_click";
    public static final String MESSAGE_LISTVIDEO_CLICK = "message_listvideo_click";
    public static final String MESSAGE_CUSTOMER = "message_Customer";
    public static final String CHAT_TIPOFFS = "chat_tipoffs";
    public static final String CHAT_TIPOFFSUP = "chat_tipoffsup";
    public static final String CHAT_APPEAL = "chat_appeal";
    public static final String TOP_VISITOR1 = "topvisitor_enter1";
    public static final String TOP_VISITOR2 = "topvisitor_enter2";
    public static final String TOP_VISITOR_REPLY_Y = "topvisitor_replyY";
    public static final String TOP_VISITOR_REPLY_N = "topvisitor_replyN";

    public static final String CYXX_QX = "cyxx_qx";
    public static final String CYXX_FS = "cyxx_fs";

    /**
     * Dialog-operation events with no event id; every constant shares one key and differs only in
     * its value.
     */
    public enum CHAT_VISITOR implements AnalyticsInterface {
        YY_CLICK("对话框操作", "语音"),
        CDJH_CLICK("对话框操作", "菜单加号"),
        KJHF_CLICK("对话框操作", "快捷回复"),
        KJHF_LIST_CLICK("对话框操作", "快捷回复列表点击");

        String key;
        String value;

        CHAT_VISITOR(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Builds a new one-entry map on each call, so a caller may change it without affecting
         * other callers; e.g. YY_CLICK gives {对话框操作=语音}.
         */
        @Override
        public Map<String, String> toHashMap() {
            Map<String, String> map = new HashMap<>();
            map.put(this.key, this.value);
            return map;
        }
    }

    /**
     * Events that carry their own event id as well as a key/value pair: the id is read through
     * getEventId, while toHashMap holds only the key and value.
     */
    public enum WLStatisticsEvent implements AnalyticsInterface {
        /**
         * The first five constants share id IM_all and key im_operate and are told apart by value
         * alone.
         */
        BUSINESS_WEILIAO_HUIHUA_DIANJI_EVENT("IM_all", "im_operate", "微聊会话点击"),
        BUSINESS_KUAIJIE_HUIFU_EVENT("IM_all", "im_operate", "快捷回复"),
        BUSINESS_KUAIJIE_HUIFU_LIEBIAO_DIANJI_EVENT("IM_all", "im_operate", "快捷回复列表点击"),
        BUSINESS_YUNYIN_EVENT("IM_all", "im_operate", "语音"),
        BUSINESS_SHURU_KUANG_EVENT("IM_all", "im_operate", "输入框"),

        // 优选反馈埋点
        BUSINESS_RICHANG_FANGKE_SHURU_KUANG_EVENT("yxfk", "richangfangke", "输入框"),
        BUSINESS_YOUXUAN_SHANGJI_SHURU_KUANG_EVENT("yxfk", "youxuanshangji", "输入框");

        private String eventId;
        private String key;
        private String value;

        WLStatisticsEvent(String eventId, String key, String value) {
            this.eventId = eventId;
            this.key = key;
            this.value = value;
        }

        public String getEventId() {
            return eventId;
        }

        /**
         * Returns a fresh single-entry map; e.g. BUSINESS_YUNYIN_EVENT gives {im_operate=语音}, and
         * its id IM_all does not appear in the map.
         */
        @Override
        public Map<String, String> toHashMap() {
            Map<String, String> map = new HashMap<>();
            map.put(this.key, this.value);
            return map;
        }
    }

    /**
     * Implemented by both enums so reporting code can accept either one; the map carries only the
     * key/value pair, never an event id.
     */
    public interface AnalyticsInterface {
        Map<String, String> toHashMap();
    }
}
