/*
 * Defines the event ids and attribute maps used to report marketing and listing actions to
 * analytics. Plain constants are sent as event ids, and the ones holding %1$d or %2$d are format
 * templates that need integers filled in first. The two enums implement AnalyticsInterface: each
 * constant pairs an attribute key with a display label, and toHashMap turns that pair into the
 * parameter map sent with an event.
 */
package car.wuba.saas.market.common;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent {
    public static final String MARKETING_KTVIP_CALL = "marketing_ktvip_call";
    /**
     * Template with one positional integer: String.format(MARKETING_CATEDID_KTVIP, 29) gives
     * "marketing_29_ktvip".
     */
    public static final String MARKETING_CATEDID_KTVIP = "marketing_%1$d_ktvip";
    /**
     * Template with two positional integers: String.format(MARKETING_CATEID_SIGN, 29, 3) gives
     * "marketing_29_3".
     */
    public static final String MARKETING_CATEID_SIGN = "marketing_%1$d_%2$d";

    public static final String MARKETING_29_2_CLICK = "marketing_29_2_click";

    public static final String MARKETING_29_4_CLICK = "marketing_29_4_click";

    public static final String MARKETING_29_4_OK = "marketing_29_4_ok";

    public static final String MARKETING_29_5_CLICK = "marketing_29_5_click";

    public static final String MARKETING_4291_3_CLICK = "marketing_4291_3_click";

    public static final String MARKETING_4291_5_CLICK = "marketing_4291_5_click";

    public static final String MARKETING_4292_3_CLICK = "marketing_4292_3_click";

    public static final String MARKETING_4292_5_CLICK = "marketing_4292_5_click";

    public static final String MARKETING_4293_3_CLICK = "marketing_4293_3_click";

    public static final String MARKETING_4293_5_CLICK = "marketing_4293_5_click";

    public static final String MARKETING_SHUJU = "marketing_shuju";//数据中心

    public static final String MARKETING_LBQH_CLK = "marketing_lbqh_clk";

    /**
     * The value's prefix is "marketing_lbqh_", so formatting with 4291 gives
     * "marketing_lbqh_4291".
     */
    public static final String MARKETING_LBQ_CATEID = "marketing_lbqh_%1$d";

    public static final String CYGLDL_ESC = "cdly_esc";

    public static final String CYGLDL_HC = "cdly_hc";

    public static final String CYGLDL_FH = "cdly_fh";

    public static final String CYGLDL_KC = "cdly_kc";

    public static final String CYGLDL_GCC = "cdly_gcc";

    public static final String KCXQ_ZZJQ = "kcxq_zzjq";

    public static final String MARKETING_LIST_TSZT_PUSH = "marketing_list_tszt_push";

    public static final String YJ_CARLIST_X = "yj-carlist-x";
    public static final String YJ_CARLIST_S = "yj-carlist-s";
    public static final String YJ_FIRST_Y = "yj-first-y";
    public static final String YJ_FIRST_T = "yj-first-t";
    public static final String YJ_FIRST_S = "yj-first-s";
    public static final String YJ_ENOUGH_Y = "yj-enough-y";
    public static final String YJ_NOENOUGH_C = "yj-noenough-c";

    public static final String MARKETING_LIST_TSZT_ALL = "marketing_list_tszt_all";

    public static final String WX9GG_EVENT = "WXYX_9GG";
    public static final String WXCLHB_EVENT = "wxyx_clhb";
    public static final String YXTG_YXSX_EVENT_ID = "yxtg_yxsx";


    //分类
    public static final String XQ_MARKET_KEY = "商业操作";
    //分类
    public static final String WX9GG_KEY = "点击操作";

    public static final String ZZJQ_XZCY_CLICK = "zzjq_xzcy_click";

    /**
     * Each implementor supplies the attribute map that goes with one analytics event.
     */
    public interface AnalyticsInterface {
        Map<String, String> toHashMap();
    }

    /**
     * The first nine constants use XQ_MARKET_KEY as their key. The last four use the event id
     * YXTG_YXSX_EVENT_ID as their key, so their maps are keyed by that id, not by a category.
     */
    public enum MARKET implements AnalyticsInterface {
        YSTS_OPEN(XQ_MARKET_KEY, "优先推送开"),
        YSTS_CLOSE(XQ_MARKET_KEY, "优先推送关"),
        REFRESH(XQ_MARKET_KEY, "刷新"),
        ZD(XQ_MARKET_KEY, "置顶"),
        LDT_OPEN(XQ_MARKET_KEY, "来电通开"),
        LDT_CLOSE(XQ_MARKET_KEY, "来电通关"),
        JX(XQ_MARKET_KEY, "精选"),
        YXTG(XQ_MARKET_KEY, "营销推广"),
        JZ(XQ_MARKET_KEY, "精准"),
        TZDJ(YXTG_YXSX_EVENT_ID, "帖子点击"),
        ZJTSX(YXTG_YXSX_EVENT_ID, "只今天刷新"),
        DYXJS(YXTG_YXSX_EVENT_ID, "到优选结束"),
        YXSXQR(YXTG_YXSX_EVENT_ID, "确认");

        /**
         * These fields are package-private, unlike the private fields in WXMARKET, so other
         * classes in this package can read them directly.
         */
        String key;
        String value;

        MARKET(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public Map<String, String> toHashMap() {
            // A new single-entry map is built on each call, so a caller can add entries without
            // affecting later calls; REFRESH gives {"商业操作": "刷新"}.
            Map<String, String> map = new HashMap<>();
            map.put(this.key, this.value);
            return map;
        }
    }

    /**
     * All seven constants share WX9GG_KEY, so their maps differ only in the label.
     */
    public enum WXMARKET implements AnalyticsInterface {
        NINE_BOX(WX9GG_KEY, "九宫格入口"),
        HAIBAO_BOX(WX9GG_KEY, "海报入口"),
        CAR_ClICK(WX9GG_KEY, "车源点击"),
        IMAGE_CLICK(WX9GG_KEY, "图片点击"),
        SHARE_CLICK(WX9GG_KEY, "分享"),
        ADD_IMAGE(WX9GG_KEY, "添加图片"),
        COPY_CLICK(WX9GG_KEY, "复制");

        private String key;
        private String value;

        WXMARKET(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public Map<String, String> toHashMap() {
            // Like MARKET.toHashMap, this returns a new one-entry map, for example {"点击操作": "分享"}
            // for SHARE_CLICK.
            Map<String, String> map = new HashMap<>();
            map.put(this.key, this.value);
            return map;
        }
    }

}
