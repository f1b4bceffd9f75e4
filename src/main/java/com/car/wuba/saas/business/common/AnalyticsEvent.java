/*
 * Defines analytics events as constants that can give a tracking id and a property map. Each
 * BusinessStatisticsEvent pairs an event id with a single key/value property. getEventId supplies
 * the id, and toHashMap turns the property into a map through the AnalyticsInterface contract. The
 * standalone string constant is a bare event name with no property attached.
 */
package com.car.wuba.saas.business.common;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent {

    public static final String KHGL_INCOMETEL_GIVECALL = "khgl_incometel_givecall";

    /**
     * Implemented by anything that can express its event properties as a string-to-string map.
     */
    public interface AnalyticsInterface {
        public Map<String, String> toHashMap();
    }

    /**
     * Many constants share both the id and the key. For example, all the "ShangJi" constants use
     * the key "list_operate", so only the value tells them apart once they are converted to a map.
     */
    public enum BusinessStatisticsEvent implements AnalyticsInterface {
        BUSINESS_DIANHUA_BIAOTI_EVENT("Call", "entrance", "商机电话标题"),
        BUSINESS_DIANHUA_CHAKAN_QUANBU_EVENT("Call", "entrance", "商机电话查看全部"),
        BUSINESS_DIANHUA_DIANJI_EVENT("Call", "entrance", "商机电话点击"),
        BUSINESS_WEILIAO_BIAOTI_EVENT("IM", "entrance", "商机微聊标题"),
        BUSINESS_WEILIAO_CHAKAN_QUANBU_EVENT("IM", "entrance", "商机微聊查看全部"),
        BUSINESS_WEILIAO_XIAOXI_EVENT("IM", "entrance", "商机微聊消息"),
        BUSINESS_WEILIAO_HUIHUA_DIANJI_EVENT("IM_all", "im_operate", "微聊会话点击"),
        BUSINESS_KUAIJIE_HUIFU_EVENT("IM_all", "im_operate", "快捷回复"),
        BUSINESS_KUAIJIE_HUIFU_LIEBIAO_DIANJI_EVENT("IM_all", "im_operate", "快捷回复列表点击"),
        BUSINESS_YUNYIN_EVENT("IM_all", "im_operate", "语音"),
        BUSINESS_SHURU_KUANG_EVENT("IM_all", "im_operate", "输入框"),
        BUSINESS_YXFK_BIAOTI_EVENT("yxfk", "entrance", "商机yxfk标题"),
        BUSINESS_YXFK_CHAKAN_QUANBU_EVENT("yxfk", "entrance", "商机yxfk查看全部"),
        BUSINESS_YXFK_XIAOXI_EVENT("yxfk", "entrance", "商机yxfk消息"),
        BUSINESS_YXSJ_BIAOTI_EVENT("yxfk", "entrance", "商机yxsj标题"),
        BUSINESS_YXSJ_CHAKAN_QUANBU_EVENT("yxfk", "entrance", "商机yxsj查看全部"),
        BUSINESS_YXSJ_XIAOXI_EVENT("yxfk", "im_operate", "商机yxsj消息"),

        //(页面:商机)
        BUSINESS_SJ_DIANHUA_BIAOTI_EVENT("ShangJi", "list_operate", "电话_标题"),
        BUSINESS_SJ_DIANHUA_TONGJITU_EVENT("ShangJi", "list_operate", "电话_统计图"),
        BUSINESS_SJ_DINAHUA_WEIHUIBO_EVENT("ShangJi", "list_operate", "电话_未回拨"),
        BUSINESS_SJ_DIANHUA_XIAOXI_EVENT("ShangJi", "list_operate", "电话_消息"),
        BUSINESS_SJ_DIANHUA_CHAKAN_QUANBU_EVENT("ShangJi", "list_operate", "电话_查看全部"),
        BUSINESS_SJ_DIANHUA_LIJI_LIANXI_EVENT("ShangJi", "list_operate", "电话_立即联系"),

        BUSINESS_SJ_WEILIAO_BIAOTI_EVENT("ShangJi", "list_operate", "微聊_标题"),
        BUSINESS_SJ_WEILIAO_XIAOXI_EVENT("ShangJi", "list_operate", "微聊_消息"),
        BUSINESS_SJ_WEILIAO_CHAKAN_QUANBU_EVENT("ShangJi", "list_operate", "微聊_查看全部"),

        BUSINESS_SJ_YXFK_BIAOTI_EVENT("ShangJi", "list_operate", "优选访客_标题"),
        BUSINESS_SJ_YXFK_TONGJITU_EVENT("ShangJi", "list_operate", "优选访客_统计图"),
        BUSINESS_SJ_YXFK_WEICHULI_EVENT("ShangJi", "list_operate", "优选访客_未处理"),
        BUSINESS_SJ_YXFK_XIAOXI_EVENT("ShangJi", "list_operate", "优选访客_消息"),
        BUSINESS_SJ_YXFK_CHAKAN_QUANBU_EVENT("ShangJi", "list_operate", "优选访客_查看全部"),

        BUSINESS_SJ_YXSJ_BIAOTI_EVENT("ShangJi", "list_operate", "优选商机_标题"),
        BUSINESS_SJ_YXSJ_TONGJITU_EVENT("ShangJi", "list_operate", "优选商机_统计图"),
        BUSINESS_SJ_YXSJ_WEICHULI_EVENT("ShangJi", "list_operate", "优选商机_未处理"),
        BUSINESS_SJ_YXSJ_XIAOXI_EVENT("ShangJi", "list_operate", "优选商机_消息"),
        BUSINESS_SJ_YXSJ_CHAKAN_QUANBU_EVENT("ShangJi", "list_operate", "优选商机_查看全部"),

        BUSINESS_SJ_XUNJIA_XIANSUO_BIAOTI_EVENT("ShangJi", "list_operate", "询价线索_标题"),
        BUSINESS_SJ_KEHU_EVENT("ShangJi", "list_operate", "客户")
        ;


        /**
         * Set once by the constructor; the enum has no setters, so they are fixed for each
         * constant.
         */
        private String eventId;
        private String key;
        private String value;

        BusinessStatisticsEvent(String eventId, String key, String value) {
            this.eventId = eventId;
            this.key = key;
            this.value = value;
        }

        public String getEventId() {
            return eventId;
        }

        /**
         * Builds a new one-entry map on every call, so callers can add entries without affecting
         * the constant. Example: BUSINESS_SJ_KEHU_EVENT gives {list_operate=客户}.
         */
        @Override
        public Map<String, String> toHashMap() {
            Map<String, String> map = new HashMap<String, String>();
            map.put(key, value);
            return map;
        }

    }
}
