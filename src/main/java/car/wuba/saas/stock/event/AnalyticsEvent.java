/*
 * Holds the event ids and parameter maps used for analytics tracking, as string constants and as
 * enums. Most constants are used as ids just as they are. Three of them are String.format patterns
 * that need integer arguments to build an id. Each enum implements AnalyticsInterface and turns
 * one of its constants into a new single-entry map. That map's key is either a per-constant key
 * (MARKET, WXMARKET, CARMGR, CHAT_VISITOR) or the enum's fixed MAP_KEY (LIST, DETAIL, POP). Each
 * toHashMap call builds its own map, so no call order matters and no map is shared between calls.
 */
package car.wuba.saas.stock.event;

import java.util.HashMap;
import java.util.Map;

/** Event ids and parameter values used for analytics tracking. */
public class AnalyticsEvent {
    /**
     * Common contract for the enums below: toHashMap returns the parameter map for one event
     * choice, so a caller can take any of these enums through this type and let the constant
     * supply both key and value.
     */
    public interface AnalyticsInterface {
        /**
         * Every implementation in this class returns a newly built HashMap with exactly one entry,
         * so a caller may add entries to the returned map without changing what later calls
         * return.
         */
        Map<String, String> toHashMap();
    }

    /**
     * The string value, not the field name, is the id, so two fields holding the same string
     * produce the same id and a field can be renamed without changing what it yields.
     */
    public static final String MARKETING_LBQH_CLK = "marketing_lbqh_clk";
    // format argument: category id
    public static final String MARKETING_LBQ_CATEID = "marketing_lbqh_%1$d";
    public static final String MARKETING_SHUJU = "marketing_shuju";
    /**
     * These fixed ids pair a _3 and a _5 click for each of the numbers 4291, 4292 and 4293; they
     * are complete literals and are not built from MARKETING_CATEID_SIGN.
     */
    public static final String MARKETING_4291_3_CLICK = "marketing_4291_3_click";
    public static final String MARKETING_4291_5_CLICK = "marketing_4291_5_click";
    public static final String MARKETING_4292_3_CLICK = "marketing_4292_3_click";
    public static final String MARKETING_4292_5_CLICK = "marketing_4292_5_click";
    public static final String MARKETING_4293_3_CLICK = "marketing_4293_3_click";
    public static final String MARKETING_4293_5_CLICK = "marketing_4293_5_click";
    /**
     * Two ids sharing the marketing_list_tszt_ prefix, told apart only by their all and push
     * suffixes.
     */
    public static final String MARKETING_LIST_TSZT_ALL = "marketing_list_tszt_all";
    public static final String MARKETING_LIST_TSZT_PUSH = "marketing_list_tszt_push";
    // format arguments: category id, sign, e.g. marketing_29_2
    public static final String MARKETING_CATEID_SIGN = "marketing_%1$d_%2$d";
    /**
     * These literals share the marketing_29_ prefix with what MARKETING_CATEID_SIGN yields for
     * category 29, but their _click or _ok suffix keeps them from ever equalling a formatted id
     * such as marketing_29_2.
     */
    public static final String MARKETING_29_2_CLICK = "marketing_29_2_click";
    public static final String MARKETING_29_4_CLICK = "marketing_29_4_click";
    public static final String MARKETING_29_4_OK = "marketing_29_4_ok";
    public static final String MARKETING_29_5_CLICK = "marketing_29_5_click";
    public static final String MARKETING_KTVIP_CALL = "marketing_ktvip_call";
    // format argument: category id
    public static final String MARKETING_CATEDID_KTVIP = "marketing_%1$d_ktvip";

    /**
     * MESSAGE_SYS and MESSAGE_CST carry xx_ values although the fields next to them use message_.
     */
    public static final String MESSAGE_SYS = "xx_admin";
    public static final String MESSAGE_CST = "xx_cst";
    public static final String MESSAGE_SYSTEM = "message_system";
    /**
     * The numbered variants 1 to 3 are separate ids from the unnumbered MESSAGE_SYSTEM; nothing
     * here derives one from another.
     */
    public static final String MESSAGE_SYSTEM1 = "message_system1";
    public static final String MESSAGE_SYSTEM2 = "message_system2";
    public static final String MESSAGE_SYSTEM3 = "message_system3";

    /**
     * The MY_ fields hold ids with the wd_ prefix rather than my_.
     */
    public static final String MY_SETTING = "wd_set";
    /** 我的页面-我的金额 */
    public static final String MY_AMOUNT = "wd_money";
    /** 我的页面-我的活动 */
    public static final String MY_ACTIVE_PART = "wd_act";

    /**
     * Ids are compared as exact strings, so the capitals in message_WC and message_Customer are
     * part of the id and a lower-cased copy would be a different id.
     */
    public static final String MESSAGE_WC = "message_WC";
    public static final String MESSAGE_LIST = "message_list";
    public static final String MESSAGE_QUICKM = "message_quickm";
    public static final String MESSAGE_VOICE = "message_voice";
    public static final String MESSAGE_PIC = "message_pic";
    public static final String MESSAGE_TPIC = "message_tpic";
    public static final String MESSAGE_CUSTOMER = "message_Customer";
    public static final String MESSAGE_AUTOCARD = "message_autocard";
    public static final String MESSAGE_AUTOCARD_SUC = "message_autocard_suc";
    public static final String MESSAGE_CODE_SUC = "message_code_suc";
    public static final String MESSAGE_CODE_FAIL = "message_code_fail";
    public static final String MESSAGE_TEL_SUC = "message_tel_suc";
    public static final String MESSAGE_LISTVIDEO_CLICK = "message_listvideo_click";
    public static final String MESSAGE_VIDEO_CLICK = "message_video_click";

    /**
     * The value xx_yxfk differs from XX_YXFK_EVENT_ID further down, which is the bare yxfk, so the
     * two fields are different ids.
     */
    public static final String MESSAGE_BESTCALLER = "xx_yxfk";

    public static final String USER_ACCOUNTMANAGE = "user_accountmanage";

    /**
     * The four *XQ_MARKET_EVENT ids differ only in their leading letters GCC, HC, KC and ESC, the
     * same prefixes CARMGR uses in its constant names.
     */
    public static final String GCCXQ_MARKET_EVENT = "GCCcyxqmarketing";
    public static final String HCXQ_MARKET_EVENT = "HCcyxqmarketing";
    public static final String KCXQ_MARKET_EVENT = "KCcyxqmarketing";

    public static final String ESCXQ_MARKET_EVENT = "ESCcyxqmarketing";
    /** 车源详情 商业点击 */
    public enum MARKET implements AnalyticsInterface{
        /** 优先推送开 */
        YSTS_OPEN(XQ_MARKET_KEY, "优先推送开"),
        /** 优先推送关 */
        YSTS_CLOSE(XQ_MARKET_KEY, "优先推送关"),
        /** 刷新 */
        REFRESH(XQ_MARKET_KEY, "刷新"),
        /** 置顶 */
        ZD(XQ_MARKET_KEY, "置顶"),
        /** 来电通开 */
        LDT_OPEN(XQ_MARKET_KEY, "来电通开"),
        /** 来电通关 */
        LDT_CLOSE(XQ_MARKET_KEY, "来电通关"),
        /** 精选 */
        JX(XQ_MARKET_KEY, "精选"),
        /** 营销推广 */
        YXTG(XQ_MARKET_KEY, "营销推广"),
        /** 精准 */
        JZ(XQ_MARKET_KEY, "精准"),

        // 营销推广相关
        /** 营销推广帖子点击 */
        TZDJ(YXTG_YXSX_EVENT_ID, "帖子点击"),
        /** 只今天刷新 */
        ZJTSX(YXTG_YXSX_EVENT_ID, "只今天刷新"),
        /** 到优选结束 */
        DYXJS(YXTG_YXSX_EVENT_ID, "到优选结束"),
        /** 推广确认 */
        YXSXQR(YXTG_YXSX_EVENT_ID, "确认");

        /**
         * key becomes the map key and value the map value; MARKET's constants draw key from either
         * XQ_MARKET_KEY or YXTG_YXSX_EVENT_ID, so one enum produces maps under two different keys.
         * Both fields are package-visible.
         */
        String key;
        String value;

        /**
         * The constants can name XQ_MARKET_KEY and YXTG_YXSX_EVENT_ID although those are declared
         * further down. Both are static final Strings initialised with literals, so the compiler
         * substitutes their values and declaration order does not matter.
         */
        MARKET(String k, String v) {
            key = k;
            value = v;
        }

        @Override
        public Map<String, String> toHashMap() {
            // For MARKET.REFRESH this builds {商业操作=刷新}, and for MARKET.TZDJ it builds
            // {yxtg_yxsx=帖子点击}.
            Map<String, String> map = new HashMap<String, String>();
            map.put(key, value);
            return map;
        }
    }

    /**
     * Both are constant variables, so their values are inlined into the MARKET constants at
     * compile time; changing either one changes every MARKET map that uses it.
     */
    public static final String XQ_MARKET_KEY = "商业操作";
    public static final String YXTG_YXSX_EVENT_ID = "yxtg_yxsx";
    /**
     * Every constant writes out the literal key 点击操作, which equals WX9GG_KEY but does not
     * reference it, so editing WX9GG_KEY leaves these maps unchanged.
     */
    public enum WXMARKET implements AnalyticsInterface {
        NINE_BOX("点击操作","九宫格入口"),
        HAIBAO_BOX("点击操作","海报入口"),
        CAR_ClICK("点击操作","车源点击"),
        IMAGE_CLICK("点击操作", "图片点击"),
        SHARE_CLICK("点击操作", "分享"),
        ADD_IMAGE("点击操作", "添加图片"),
        COPY_CLICK("点击操作", "复制");

        /**
         * Set only by the constructor, so each constant's pair is fixed once the enum is
         * initialised.
         */
        private String key;
        private String value;

        WXMARKET(String k, String v) {
            key = k;
            value = v;
        }

        @Override
        public Map<String, String> toHashMap() {
            // For IMAGE_CLICK this returns {点击操作=图片点击}.
            Map<String, String> map = new HashMap<String, String>();
            map.put(key, value);
            return map;
        }
    }

    /**
     * The reply pair ends in upper-case Y and N, which are part of the ids.
     */
    public static final String TOP_VISITOR_REPLY_Y = "topvisitor_replyY";
    public static final String TOP_VISITOR_REPLY_N = "topvisitor_replyN";
    public static final String TOP_VISITOR1 = "topvisitor_enter1";
    public static final String TOP_VISITOR2 = "topvisitor_enter2";

    /**
     * These ids use hyphens instead of underscores, and the hyphen is part of the id.
     */
    public static final String YJ_CARLIST_X = "yj-carlist-x";
    public static final String YJ_CARLIST_S = "yj-carlist-s";
    public static final String YJ_ENOUGH_Y = "yj-enough-y";
    public static final String YJ_NOENOUGH_C = "yj-noenough-c";
    public static final String YJ_FIRST_Y = "yj-first-y";
    public static final String YJ_FIRST_S = "yj-first-s";
    public static final String YJ_FIRST_T = "yj-first-t";

    /**
     * Each constant carries only a value; the key is always MAP_KEY, so every map this enum builds
     * has the single key list.
     */
    public enum LIST implements AnalyticsInterface {
        STOCK_ENTER("库存入口"),
        STOCK_SEARCH("搜索"),
        VISIBLE("显示中"),
        INVISIBLE("未显示"),
        DELETE("已删除"),
        SOLD_OUT("已售出"),
        ITEM_CLICK("车源点击"),
        TOOLS_CLICK("工具"),
        SHARE("分享"),
        EDITOR("编辑"),
        POP("修改推广"),
        RECOVER("恢复"),
        REPORT("申诉"),
        DELETE_DETAIL("查看详情");

        /**
         * Being public, it can be used to read the entry back:
         * LIST.STOCK_SEARCH.toHashMap().get(LIST.MAP_KEY) returns 搜索.
         */
        public static final String MAP_KEY = "list";

        private String value;

        private LIST(String v) {
            value = v;
        }

        @Override
        public Map<String, String> toHashMap() {
            // Only the constant's value goes into the map, never its name, so LIST.SOLD_OUT gives
            // {list=已售出}.
            Map<String, String> map = new HashMap<String, String>();
            map.put(MAP_KEY, value);
            return map;
        }
    }

    /**
     * Reuses the constant names SHARE, EDITOR and SOLD_OUT from LIST but keys its maps under
     * detail. Here SOLD_OUT carries 下架 instead of 已售出, so the same name yields different maps in
     * the two enums.
     */
    public enum DETAIL implements AnalyticsInterface {
        SHARE("分享"),
        EDITOR("编辑"),
        SOLD_OUT("下架"),
        POPULAR("推广");

        public static final String MAP_KEY = "detail";

        private String value;

        private DETAIL(String v) {
            value = v;
        }

        @Override
        public Map<String, String> toHashMap() {
            // For POPULAR this returns {detail=推广}.
            Map<String, String> map = new HashMap<String, String>();
            map.put(MAP_KEY, value);
            return map;
        }
    }

    /**
     * Used below as the map key by every CARMGR constant rather than as a standalone id.
     */
    public static final String YX_YL_CLICK = "YX_yl_click";

    /**
     * All seven constants pass YX_YL_CLICK as their key; each value joins a vehicle group and an
     * action with a hyphen, such as 货车-去刷新.
     */
    public enum CARMGR implements AnalyticsInterface {
        ESC_MARK(YX_YL_CLICK, "二手车-去营销推广"),
        HC_REFRESH(YX_YL_CLICK, "货车-去刷新"),
        HC_LDT(YX_YL_CLICK, "货车-去来电通"),
        GCC_REFRESH(YX_YL_CLICK, "工程车-去刷新"),
        GCC_LDT(YX_YL_CLICK, "工程车-去来电通"),
        KC_REFRESH(YX_YL_CLICK, "客车-去刷新"),
        KC_LDT(YX_YL_CLICK, "客车-去来电通")

        ;

        /**
         * Set once by the private constructor; the constructor cannot be called from outside the
         * enum, so only the seven listed pairs exist.
         */
        private String key;
        private String value;

        private CARMGR(String k, String v) {
            key = k;
            value = v;
        }

        @Override
        public Map<String, String> toHashMap() {
            // For HC_LDT this returns {YX_yl_click=货车-去来电通}; the key keeps the mixed case of
            // YX_YL_CLICK's value.
            Map<String, String> map = new HashMap<String, String>();
            map.put(key, value);
            return map;
        }
    }
    
    /**
     * Four ssjg_ ids distinguished by short suffixes, with qgb as a separate id from qg.
     */
    public static final String SSJG_CY = "ssjg_cy";
    public static final String SSJG_QG = "ssjg_qg";
    public static final String SSJG_SC = "ssjg_sc";
    public static final String SSJG_QGB = "ssjg_qgb";

    public static final String SSY_SEARCH = "ssy_search";
    public static final String SSY_LS = "ssy_ls";

    /**
     * The qgxx_ and scxs_ groups repeat the suffixes zt, mslx, cs, pp, jg, ygdh, wgdh and qtxs, so
     * the prefix alone keeps the two sets of ids apart.
     */
    public static final String QGXX_LJHQ = "qgxx_ljhq";
    public static final String QGXX_ZT = "qgxx_zt";
    public static final String QGXX_MSLX = "qgxx_mslx";
    public static final String QGXX_CS = "qgxx_cs";
    public static final String QGXX_PP = "qgxx_pp";
    public static final String QGXX_JG = "qgxx_jg";
    public static final String QGXX_ZKLX = "qgxx_zklx";
    public static final String QGXX_YHQ = "qgxx_yhq";
    public static final String QGXX_YGDH = "qgxx_ygdh";
    public static final String QGXX_WGDH = "qgxx_wgdh";
    public static final String QGXX_SSCG = "qgxx_sscg";
    public static final String QGXX_QTXS = "qgxx_qtxs";

    public static final String SCXS_ZT = "scxs_zt";
    public static final String SCXS_MSLX = "scxs_mslx";
    public static final String SCXS_CS = "scxs_cs";
    public static final String SCXS_PP = "scxs_pp";
    public static final String SCXS_JG = "scxs_jg";
    public static final String SCXS_LC = "scxs_lc";
    public static final String SCXS_TGYE = "scxs_tgye";
    public static final String SCXS_SPNX = "scxs_spnx";
    public static final String SCXS_ZBHQ = "scxs_zbhq";
    public static final String SCXS_GD = "scxs_gd";
    public static final String SCXS_YGDH = "scxs_ygdh";
    public static final String SCXS_WGDH = "scxs_wgdh";
    public static final String SCXS_TCTS = "scxs_tcts";
    public static final String SCXS_QTXS = "scxs_qtxs";

    /**
     * Matching qd and qx pairs for the qgyhq_ and scyhq_ prefixes.
     */
    public static final String QGYHQ_QD = "qgyhq_qd";
    public static final String QGYHQ_QX = "qgyhq_qx";

    public static final String SCYHQ_QD = "scyhq_qd";
    public static final String SCYHQ_QX = "scyhq_qx";

    public static final String CAR_DETAIL_MODIFY = "cy_correct";
    /**
     * Holds the same string as FC_CORRECT_PUB_SUSS below, so either field produces an identical
     * id.
     */
    public static final String CAR_DETAIL_MODIFY_SUCCESS = "fc_correct_pub_suss";
    public static final String CAR_DETAIL_CAPACITY = "cy_zn";
    public static final String CAR_DETAIL_JZ = "cy_jz";
    /**
     * An on and off pair for one toggle, kept as two separate ids.
     */
    public static final String CAR_DETAIL_TOGGLE_OPEN = "cy_yx_on";
    public static final String CAR_DETAIL_TOGGLE_CLOSE = "cy_yx_off";
    public static final String CAR_DETAIL_TOP = "cy_zd";
    /** esc-全部车源 */
    public static final String CYGL_QBCY = "cygl_qbcy";
    /** esc-已售出 */
    public static final String CYGL_YSC = "cygl_ysc";
    /** esc-更多筛选 */
    public static final String CYGL_SX = "cygl_sx";
    /**
     * The cygl_ management ids continue below with cygl_zxtg, cygl_yxts and cygl_pltsxsz.
     */
    public static final String CYGL_YXB = "cygl_yxb";
    public static final String CYGL_SHZ = "cygl_shz";
    public static final String CYGL_XSZ = "cygl_xsz";

    public static final String CYGL_ZXTG = "cygl_zxtg";
    public static final String CYGL_YXTS = "cygl_yxts";
    public static final String CYGL_PLTS = "cygl_pltsxsz";
    /**
     * The CYGLDL_ fields hold cdly_ values, one per vehicle group plus fh.
     */
    public static final String CYGLDL_ESC = "cdly_esc";
    public static final String CYGLDL_HC = "cdly_hc";
    public static final String CYGLDL_KC = "cdly_kc";
    public static final String CYGLDL_GCC = "cdly_gcc";
    public static final String CYGLDL_FH = "cdly_fh";

    /**
     * Six fb_ ids; FB_LJZFQX extends FB_LJZF's value with qx, making a distinct id rather than a
     * variant of it.
     */
    public static final String FB_QX = "fb_qx";
    public static final String FB_QD = "fb_qd";
    public static final String FB_LJCZ = "fb_ljcz";
    public static final String FB_LJZF = "fb_ljzf";
    public static final String FB_ZDL = "fb_zdl";
    public static final String FB_LJZFQX = "fb_ljzfqx";

    public static final String CYXX_FS = "cyxx_fs";
    public static final String CYXX_QX = "cyxx_qx";
    public static final String FC_DRAFT = "fc_draft";
    public static final String FC_DRAFTSAY = "fc_draftsav";
    /**
     * Same value as CAR_DETAIL_MODIFY_SUCCESS above.
     */
    public static final String FC_CORRECT_PUB_SUSS = "fc_correct_pub_suss";

    public static final String FC_DRAFT_PUB_SUCS = "fc_draft_pub_sucs";

    /**
     * The rzft_ and zfrz_ fields form two prefixes; ZFRZ_STTFQD and ZFRZ_STTFQX are a qd and qx
     * pair.
     */
    public static final String RZFT_QD = "rzft_qd";
    public static final String RZFT_STTF = "rzft_sttf";
    public static final String ZFRZ_LJZF = "zfrz_ljzf";
    public static final String ZFRZ_STTFQD = "zfrz_sttfqd";
    public static final String ZFRZ_STTFQX = "zfrz_sttfqx";
    public static final String ZFRZ_XYRZ = "zfrz_xyrz";
    public static final String ZFRZ_ZBRZ = "zfrz_zbrz";
    /** 支付认证 */
    public static final String ZFRZ_ZFRZ = "zfrz_zfrz";

    /** 联系人认证-确认 */
    public static final String LXRRZ_QR = "lxrrz_qr";
    /** 联系人认证-取消 */
    public static final String LXRRZ_QX = "lxrrz_qx";

    public static final String FC_SJ = "fc_sj";
    /**
     * The FBDLY_ fields hold fdly_ values, one per vehicle group plus js and jq.
     */
    public static final String FBDLY_ESC = "fdly_esc";
    public static final String FBDLY_GCC = "fdly_gcc";
    public static final String FBDLY_HC = "fdly_hc";
    public static final String FBDLY_KC = "fdly_kc";
    public static final String FBDLY_JS = "fdly_js";
    public static final String FBDLY_JQ = "fdly_jq";

    /**
     * The three not-VIP ids below use different stems (machineshop, truckmanage, carmanage), and
     * BUS_NOTVIP further down uses bus.
     */
    public static final String MACHINESHOP_NOTVIP = "machineshop_notvip";
    public static final String TRUCKMANAGER_NOTVIP = "truckmanage_notvip";
    public static final String CARMANAGER_NOTVIP = "carmanage_notvip";
    public static final String CARMANAGER_ONLINE = "cy_zxtg";
    public static final String CARMANAGER_FIRST = "cy_yxts";
    public static final String CARMANAGER_REFRESH = "cy_xs";
    public static final String CARMANAGER_SHOWInG = "cy_xsz";
    public static final String CARDETAIL_TBMANAGE = "cardetail_tbmanage";
    public static final String BUS_NOTVIP = "bus_notvip";

    /**
     * The GCC, HC and KC blocks follow one pattern: a <group>fb_ prefix for fb, cgx and bccg, and
     * <group>cygl_ for xgxx, ysc, xsz, shz, zxtg, jztg and ysc_hfxx. Only the GCC block adds sb,
     * pj and wb.
     */
    public static final String GCCCYGL_SB = "gcccygl_sb";
    public static final String GCCCYGL_PJ = "gcccygl_pj";
    public static final String GCCCYGL_WB = "gcccygl_wb";
    public static final String FB_GCC = "gccfb_fb";
    public static final String DCG_GCC = "gccfb_cgx";
    public static final String BCCG_GCC = "gccfb_bccg";
    public static final String XGXX_GCC = "gcccygl_xgxx";
    public static final String YSC_GCC = "gcccygl_ysc";
    public static final String XSZ_GCC = "gcccygl_xsz";
    public static final String SHZ_GCC = "gcccygl_shz";
    public static final String ZXTG_GCC = "gcccygl_zxtg";
    public static final String JZTG_GCC = "gcccygl_jztg";
    public static final String HF_YSC_GCC = "gcccygl_ysc_hfxx";

    /**
     * Same suffixes as the GCC block with the hc prefix.
     */
    public static final String FB_HC = "hcfb_fb";
    public static final String DCG_HC = "hcfb_cgx";
    public static final String BCCG_HC = "hcfb_bccg";
    public static final String XGXX_HC = "hccygl_xgxx";
    public static final String YSC_HC = "hccygl_ysc";
    public static final String XSZ_HC = "hccygl_xsz";
    public static final String SHZ_HC = "hccygl_shz";
    public static final String ZXTG_HC = "hccygl_zxtg";
    public static final String JZTG_HC = "hccygl_jztg";
    public static final String HF_YSC_HC = "hccygl_ysc_hfxx";

    /**
     * Same suffixes as the GCC block with the kc prefix.
     */
    public static final String FB_KC = "kcfb_fb";
    public static final String DCG_KC = "kcfb_cgx";
    public static final String BCCG_KC = "kcfb_bccg";
    public static final String XGXX_KC = "kccygl_xgxx";
    public static final String YSC_KC = "kccygl_ysc";
    public static final String XSZ_KC = "kccygl_xsz";
    public static final String SHZ_KC = "kccygl_shz";
    public static final String ZXTG_KC = "kccygl_zxtg";
    public static final String JZTG_KC = "kccygl_jztg";
    public static final String HF_YSC_KC = "kccygl_ysc_hfxx";

    /**
     * chat_ ids come first; the CLIENT_ fields after them hold kh_ values, with each _tel call id
     * paired with a tab id.
     */
    public static final String CHAT_TIPOFFS = "chat_tipoffs";
    public static final String CHAT_APPEAL = "chat_appeal";
    public static final String CHAT_TIPOFFSUP = "chat_tipoffsup";
    public static final String CLIENT_LAST_CARD_CALL = "kh_mp_tel";
    public static final String CLIENT_BUSSCARD_TAB = "kh_mptab";
    public static final String CLIENT_LAST_ADDLIST_CALL = "kh_txl_tel";
    public static final String CLIENT_ADDLIST_TAB = "kh_txltab";
    public static final String CLIENT_LAST_CALL = "kh_zjlx_tel";
    public static final String CLIENT_LAST_TAB = "kh_zjlxtab";
    public static final String CLIENT_DOWN_VOICE = "kh_lydownld";
    public static final String CLIENT_PLAY_VOICE = "kh_lyplay";
    /** 发布 */
    public static final String HOME_FB = "home_fb";
    /** 个人中心 */
    public static final String HOME_GRZX = "home_grzx";
    /** 轮播 */
    public static final String HOME_BANNER = "home_banner";
    /** 查看全部 */
    public static final String HOME_CKQB = "home_ckqb";
    /**
     * The home_point_ ids are separate from home_ ids with the same ending, such as home_ddkcgl2
     * versus home_point_kcgl1.
     */
    public static final String HOME_DDKCGL2 = "home_ddkcgl2";
    public static final String HOME_YXGL = "home_yxgl";
    public static final String HOME_KHGL = "home_khgl";
    public static final String HOME_WL = "home_wl";
    public static final String HOME_POINT_KHLB = "home_point_khlb";
    public static final String HOME_POINT_TGCY = "home_point_tgcy";
    public static final String HOME_POINT_TBCY = "home_point_tbcy";
    public static final String HOME_POINT_KCGL1 = "home_point_kcgl1";
    /** 我的任务 */
    public static final String MY_TASK = "my_task";

    /**
     * SY_WSBYJL holds sy_wxbyjl; go by the value when matching ids.
     */
    public static final String SY_SSK = "sy_ssk";
    public static final String SY_WZDL = "sy_wzdl";
    public static final String SY_WSBYJL = "sy_wxbyjl";

    /**
     * The cy_free_ ids use their own suffixes, so CAR_FREE_PUBLISH is cy_free_spread and
     * CAR_FREE_MODIFY is cy_free_correct.
     */
    public static final String CAR_FREE_REFRESH = "cy_free_rfh";
    public static final String CAR_FREE_LOOK = "cy_free_vw";
    public static final String CAR_FREE_DEL = "cy_free_del";
    public static final String CAR_FREE_MODIFY = "cy_free_correct";
    public static final String CAR_FREE_SHARE = "cy_free_share";
    public static final String CAR_FREE_PUBLISH = "cy_free_spread";

    public static final String HOME_DATA_WDXX = "home_data_wdxx";
    public static final String HOME_DATA_WJDH = "home_data_wjdh";
    public static final String HOME_DATA_WTB = "home_data_wtb";
    public static final String HOME_DATA_ONSALE = "home_data_onsale";

    /**
     * These are the delreq ids of the xs_qg_set_ and xs_sc_set_ families whose other members
     * appear further down.
     */
    public static final String QG_DEL = "xs_qg_set_delreq";
    public static final String SC_DEL = "xs_sc_set_delreq";

    // 求购
    public static final String XS_QG_CG = "xs_qg_cg";
    /**
     * The qg buyer-side ids: cg and dy each have a plain, a _tel and a _show form, and the
     * GY-named fields hold dy values.
     */
    public static final String XS_QG_DY = "xs_qg_dy";
    public static final String XS_QG_CG_TEL = "xs_qg_cg_tel";
    public static final String XS_QG_GY_TEL = "xs_qg_dy_tel";
    public static final String XS_QG_CG_SHOW = "xs_qg_cg_show";
    public static final String XS_QG_GY_SHOW = "xs_qg_dy_show";

    /**
     * Mirrors the qg block above with the xs_sc_ prefix.
     */
    public static final String XS_SC_CG = "xs_sc_cg";
    public static final String XS_SC_DY = "xs_sc_dy";
    public static final String XS_SC_CG_TEL = "xs_sc_cg_tel";
    public static final String XS_SC_DY_TEL = "xs_sc_dy_tel";
    public static final String XS_SC_CG_SHOW = "xs_sc_cg_show";
    public static final String XS_SC_DY_SHOW = "xs_sc_dy_show";

    public static final String XC_QG_DEL_PHONE = "xs_qg_set_deltel";
    public static final String XC_SC_DEL_PHONE = "xs_sc_set_deltel";

    /**
     * These cover the qg side; the matching sc-side ids are the CLUE_BUY_SETTING_* fields further
     * down, with values xs_sc_set_addtel, addreq, start and stop.
     */
    public static final String XC_QG_SET_ADDPHONE = "xs_qg_set_addtel";
    public static final String XC_QG_SET_ADDREQ = "xs_qg_set_addreq";
    public static final String XC_QG_SET_START = "xs_qg_set_start"; // 启动
    public static final String XC_QG_SET_STOP = "xs_qg_set_stop"; // 停止

    public static final String FC_GR = "fc_gr";
    public static final String FC_PUB = "fc_pub";
    public static final String FC_PUB_SUCS = "fc_pub_sucs";

    /**
     * The tab ids are bare two- or three-letter strings; xs and xx also begin other ids, but only
     * an exact whole-string match is the same id.
     */
    public static final String HOMEPAGE_MESSAGE = "homepage_message";
    public static final String HOMEPAGE_TAB_CLUES = "xs";
    public static final String HOMEPAGE_TAB_MESSAGE = "xx";
    public static final String HOMEPAGE_TAB_SERVICE = "fw";
    public static final String HOMEPAGE_TAB_WORKSPACE = "gzt";

    /**
     * Workspace button ids all carry the gzt_ prefix.
     */
    public static final String WORKSPACE_BESTCALLER_BTN = "gzt_yxfk";
    public static final String WORKSPACE_MANAGERCAR_BTN = "gzt_cy";
    public static final String WORKSPACE_MANAGER_BTN = "gzt_kh";
    public static final String WORKSPACE_NEWCALLER_BTN = "gzt_zjfk";
    public static final String WORKSPACE_PUBLISH_BTN = "gzt_fc";
    public static final String WORKSPACE_SALE_BTN = "gzt_jqjs";

    /**
     * The SERVICE_ buttons also use gzt_ values, so the field prefix does not decide the id
     * prefix.
     */
    public static final String SERVICE_GUJIA_BTN = "gzt_gcj";
    public static final String SERVICE_RECORD_BTN = "gzt_wxby";
    public static final String SERVICE_TRANSPORT_BTN = "gzt_wl";

    /**
     * Clue-buy ids use xs_sc_, and the sale ids from CLUE_SALE_BUYERDETAIL_CALL on use xs_mc_; the
     * CLUE_SALE_PAYDIALOG_ fields, however, hold xs_sc_pay_ values.
     */
    public static final String CLUE_BUY_CLUE_SETTING = "xs_sc_set";
    public static final String CLUE_BUY_DETAIL_CALL = "xs_sc_dtltel";
    public static final String CLUE_BUY_LIST_CLICK = "xs_sc_listclk";
    public static final String CLUE_BUY_SETTING_ADD_PHONE = "xs_sc_set_addtel";
    public static final String CLUE_BUY_SETTING_ADD_TERM = "xs_sc_set_addreq";
    public static final String CLUE_BUY_SETTING_START_TERM = "xs_sc_set_start";
    public static final String CLUE_BUY_SETTING_STOP_TERM = "xs_sc_set_stop";
    public static final String CLUE_BUY_TAB = "xs_sctab";
    public static final String CLUE_SALE_BUYERDETAIL_CALL = "xs_mc_mjdtl_lxt_clk";
    public static final String CLUE_SALE_BUYERLIST_CALL = "xs_mc_mjlist_lxt_clk";
    public static final String CLUE_SALE_BUYERLIST_CLICK = "xs_mc_mjlist_clk";
    public static final String CLUE_SALE_LIST_CLICK = "xs_mc_clk";
    public static final String CLUE_SALE_PAYDIALOG_CANCELPAY = "xs_sc_pay_quit";
    public static final String CLUE_SALE_PAYDIALOG_CB = "xs_sc_pay_allow";
    public static final String CLUE_SALE_PAYDIALOG_GOPAY = "xs_sc_pay_sucs";
    public static final String CLUE_SALE_TAB = "xs_mctab";

    /**
     * Not-VIP ids carry cygl_xszf; the VIP ids below use cygl_xsz without the f.
     */
    public static final String NOVIP_CYGL_XSZFDJSX = "cygl_xszfdjsx";
    public static final String NOVIP_CYGL_XSZFXGXX = "cygl_xszfxgxx";
    public static final String NOVIP_CYGL_XSZFZD = "cygl_xszfzd";
    /**
     * Each dialog id has a _more variant, for the xs_mc_ side and the xs_sc_ side alike.
     */
    public static final String NOVIP_MC_SHOW_DIALOG = "xs_mc_fevip_ntc";
    public static final String NOVIP_MC_SHOW_DIALOG_MORE = "xs_mc_fevip_ntc_more";
    public static final String NOVIP_SC_SHOW_DIALOG = "xs_sc_fevip_ntc";
    public static final String NOVIP_SC_SHOW_DIALOG_MORE = "xs_sc_fevip_ntc_more";

    public static final String VIP_CYGL_XSZDJSX = "cygl_xszdjsx";
    public static final String VIP_CYGL_XSZJZTG = "cygl_xszjztg";
    public static final String VIP_CYGL_XSZSGXX = "cygl_xszxgxx";
    public static final String VIP_CYGL_XSZYXTS = "cygl_xszyxts";
    public static final String VIP_CYGL_XSZZD = "cygl_xszzd";
    public static final String VIP_CYGL_XSZZNTG = "cygl_xszzntg";

    /**
     * One grzx_ id per vehicle group plus fvip.
     */
    public static final String GRZX_ESCVIP = "grzx_escvip";
    public static final String GRZX_FVIP = "grzx_fvip";
    public static final String GRZX_GCCVIP = "grzx_gccvip";
    public static final String GRZX_HCVIP = "grzx_hcvip";
    public static final String GRZX_KCVIP = "grzx_kcvip";

    /**
     * KCGLCARDETAILCARTEST and KCGL_CARDETAIL_CARTEST are two different ids that differ only by
     * their underscores.
     */
    public static final String KCGLCARDETAILCARTEST = "kcglcardetailcartest";
    public static final String KCGL_CAR = "kcgl_car";
    public static final String KCGL_CARDETAIL_CARTEST = "kcgl_cardetail_cartest";
    /**
     * The value keeps the spelling eatimateprice, and that exact string is the id.
     */
    public static final String KCGL_CARDETAIL_EATIMATEPRICE = "kcgl_cardetail_eatimateprice";
    public static final String KCGL_CARDETAIL_MATCHCLIENT = "kcgl_cardetail_matchclient";
    public static final String KCGL_CARDETAIL_PRICEINFORM = "kcgl_cardetail_priceinform";
    public static final String KCGL_CARDETAIL_REPAIRRECORD = "kcgl_cardetail_repairrecord";
    public static final String KCGL_CARDETAIL_SELLINFORM = "kcgl_cardetail_sellinform";
    public static final String KCGL_CAR_58GL = "kcgl_car_58gl";
    public static final String KCGL_CAR_CONDITION = "kcgl_car_condition";
    public static final String KCGL_CAR_PX = "kcgl_car_px";
    public static final String KCGL_CAR_QBKC = "kcgl_car_qbkc";
    public static final String KCGL_CAR_SELLING = "kcgl_car_selling";
    public static final String KCGL_CAR_SOLD = "kcgl_car_sold";
    public static final String KCGL_CAR_SX = "kcgl_car_sx";
    public static final String KCGL_CAR_TB = "kcgl_car_tb";
    public static final String KCGL_CAR_WTB = "kcgl_car_wtb";
    public static final String KCGL_COACH = "kcgl_coach";
    public static final String KCGL_MACHINESHOP = "kcgl_machineshop";
    public static final String KCGL_TRUCK = "kcgl_truck";
    public static final String KCGL_WXYX = "kcgl_wxyx";
    public static final String KCXQ_ZZJQ = "kcxq_zzjq";
    public static final String ZZJQ_XZCY_CLICK = "zzjq_xzcy_click";

    /**
     * The khgl_ ids are ordered by field name; the KHGL_BUGCAR_ fields hold khgl_buycar_ values.
     */
    public static final String KHGL_ADDFAVCAR_FAV = "khgl_addfavcar_fav";
    public static final String KHGL_ADDFAVCAR_FILTER = "khgl_addfavcar_filter";
    public static final String KHGL_ADDFAVCAR_SORT = "khgl_addfavcar_sort";
    public static final String KHGL_ADDFAVCAR_TKCANCEL = "khgl_addfavcar_tkcancel";
    public static final String KHGL_ADDFAVCAR_TKCONFIRM = "khgl_addfavcar_tkconfirm";
    public static final String KHGL_ADDFOLLOW_CONTENT = "khgl_addfollow_content";
    public static final String KHGL_ADDFOLLOW_SAVE = "khgl_addfollow_save";
    public static final String KHGL_ADD_ADDRESS = "khgl_add_address";
    public static final String KHGL_ADD_NEXT = "khgl_add_next";
    public static final String KHGL_ADD_SAVE = "khgl_add_save";
    public static final String KHGL_ADD_SETWARN = "khgl_add_setwarn";
    public static final String KHGL_ADD_TKCANCEL = "khgl_add_tkcancel";
    public static final String KHGL_ADD_TKCONFIRM = "khgl_add_tkconfirm";
    public static final String KHGL_BUGCAR_BUY = "khgl_buycar_buy";
    public static final String KHGL_BUGCAR_FILTER = "khgl_buycar_filter";
    public static final String KHGL_BUGCAR_SAVE = "khgl_buycar_save";
    public static final String KHGL_BUGCAR_SORT = "khgl_buycar_sort";
    public static final String KHGL_CARBACKTK_CANCEL = "khgl_carbacktk_cancel";
    public static final String KHGL_CARBACKTK_CHANGE = "khgl_carbacktk_change";
    public static final String KHGL_CARBACKTK_OTHER = "khgl_carbacktk_other";
    public static final String KHGL_CARBACKTK_REMARK = "khgl_carbacktk_remark";
    public static final String KHGL_CARBACKTK_SAVE = "khgl_carbacktk_save";
    public static final String KHGL_CARBANCKTK_BACK = "khgl_carbacktk_back";
    public static final String KHGL_CAR_BACK = "khgl_car_back";
    public static final String KHGL_CUSTOMER = "khgl_customer";
    public static final String KHGL_CUSTOMER_ADD = "khgl_customer_add";
    public static final String KHGL_CUSTOMER_ANALYSE = "khgl_customer_analyse";
    public static final String KHGL_DETAIL_BUYCARLIST = "khgl_detail_buycarlist";
    public static final String KHGL_DETAIL_BUYCARNEEDS = "khgl_detail_buycarneeds";
    public static final String KHGL_DETAIL_BUYCARWILL = "khgl_detail_buycarwill";
    public static final String KHGL_DETAIL_CHECKFOLLOW = "khgl_detail_checkfollow";
    public static final String KHGL_DETAIL_CHECKORDERLIST = "khgl_detail_checkorderlist";
    public static final String KHGL_DETAIL_CLICKBUY = "khgl_detail_clickbuy";
    public static final String KHGL_DETAIL_CLICKFOLLOW = "khgl_detail_clickfollow";
    public static final String KHGL_DETAIL_GIVECALL = "khgl_detail_givecall";
    public static final String KHGL_DETAIL_GUESSSAVE = "khgl_detail_guesssave";
    public static final String KHGL_DETAIL_GUESSWRONG = "khgl_detail_guesswrong";
    public static final String KHGL_DETAIL_MORE = "khgl_detail_more";
    public static final String KHGL_DETAIL_NEWORDER = "khgl_detail_neworder";
    public static final String KHGL_DETAIL_ORDERLIST = "khgl_detail_orderlist";
    public static final String KHGL_DETAIL_REVISE = "khgl_detail_revise";
    public static final String KHGL_DETAIL_WECHAT = "khgl_detail_wechat";
    public static final String KHGL_FILTER_FILTER = "khgl_filter_filter";
    public static final String KHGL_FILTER_SORT = "khgl_filter_sort";
    public static final String KHGL_FILTER_TYPE = "khgl_filter_type";
    public static final String KHGL_FILTER_VISIT = "khgl_filter_visit";
    public static final String KHGL_INCOMETEL = "khgl_incometel";
    public static final String KHGL_INCOMETEL_BUSYLINE = "khgl_incometel_busyline";
    public static final String KHGL_INCOMETEL_GIVECALL = "khgl_incometel_givecall";
    public static final String KHGL_INCOMETEL_MISSTEL = "khgl_incometel_misstel";
    public static final String KHGL_INCOMETEL_SECHANG = "khgl_incometel_sechang";
    public static final String KHGL_LIST_GIVECALL = "khgl_list_givecall";
    public static final String KHGL_LIST_ORDER1 = "khgl_list_order1";
    /**
     * KHGL_PAGEBCARESC_MORETYPE holds khgl_page_setbcaresc_moretype, while
     * KHGL_PAGE_SETBCARESC_MORETYPE below holds khgl_page_cusdetail; go by the values.
     */
    public static final String KHGL_PAGEBCARESC_MORETYPE = "khgl_page_setbcaresc_moretype";
    public static final String KHGL_PAGE_ADDCUSDETAIL = "khgl_page_addcusdetail";
    public static final String KHGL_PAGE_ADDCUSP1 = "khgl_page_addcusp1";
    public static final String KHGL_PAGE_ADDCUSP2 = "khgl_page_addcusp2";
    public static final String KHGL_PAGE_ADDCUSP2_INCOMEPUSH = "khgl_page_addcusp2_incomepush";
    public static final String KHGL_PAGE_ADDCUSP2_INCOMETEL = "khgl_page_addcusp2_incometel";
    public static final String KHGL_PAGE_ADDCUSP2_WECHAT = "khgl_page_addcusp2_wechat";
    public static final String KHGL_PAGE_CUS = "khgl_page_cus";
    public static final String KHGL_PAGE_FOLLOWDETAIL_LIST = "khgl_page_followdetail_list";
    public static final String KHGL_PAGE_ORDERDETAIL = "khgl_page_orderdetail";
    public static final String KHGL_PAGE_ORDERDETAIL_LIST = "khgl_page_orderdetail_list";
    public static final String KHGL_PAGE_SETBCAR = "khgl_page_setbcar";
    public static final String KHGL_PAGE_SETBCARESC_MORETYPE = "khgl_page_cusdetail";
    /**
     * KHGL_SETBCAR_ADDRESS holds khgl_setbcar_addsave.
     */
    public static final String KHGL_SETBCAR_ADDRESS = "khgl_setbcar_addsave";
    public static final String KHGL_SETBCAR_BRAND = "khgl_setbcar_brand";
    public static final String KHGL_SETBCAR_CARDTIME = "khgl_setbcar_cardtime";
    public static final String KHGL_SETBCAR_COLOUR = "khgl_setbcar_colour";
    public static final String KHGL_SETBCAR_DETAILSAVE = "khgl_setbcar_detailsave";
    public static final String KHGL_SETBCAR_DISCHARGE = "khgl_setbcar_discharge";
    public static final String KHGL_SETBCAR_GERABOX = "khgl_setbcar_gerabox";
    public static final String KHGL_SETBCAR_MILEAGE = "khgl_setbcar_mileage";
    public static final String KHGL_SETBCAR_SAVE = "khgl_setbcar_save";

    /**
     * Stock detail ids; STOCK_DETAIL_SOLD_MSG and STOCK_ORDER_SAVE hold unprefixed values, unlike
     * the kcgl_ ones beside them.
     */
    public static final String STOCK_DETAIL_MODIFY = "kcgl_cardetail_edit";
    public static final String STOCK_DETAIL_SOLD_MSG = "sold_message";
    public static final String STOCK_DETAIL_STATE = "kcgl_cardetail_cczt";
    public static final String STOCK_DETAIL_SYNC = "kcgl_cardetail_tbgl";
    public static final String STOCK_EVENT_ID = "cheyuanguanli";
    public static final String STOCK_ORDER_SAVE = "sell_save";

    /**
     * sx_car_ filter ids, with confirm as its own id next to the single filter fields.
     */
    public static final String SX_CAR_BRAND = "sx_car_brand";
    public static final String SX_CAR_COLOR = "sx_car_color";
    public static final String SX_CAR_CONFIRM = "sx_car_confirm";
    public static final String SX_CAR_INFORM = "sx_car_inform";
    public static final String SX_CAR_MILE = "sx_car_mile";
    public static final String SX_CAR_PRICE = "sx_car_price";
    public static final String SX_CAR_TIME = "sx_car_time";

    /**
     * WX9GG_EVENT is upper case (WXYX_9GG), while WXCLHB_EVENT is lower case (wxyx_clhb); since
     * ids match exactly, the case must be kept. WX9GG_KEY equals the literal key used throughout
     * WXMARKET.
     */
    public static final String WX9GG_EVENT = "WXYX_9GG";
    public static final String WX9GG_KEY = "点击操作";
    public static final String WXCLHB_EVENT = "wxyx_clhb";
    public static final String WXXXXQ_BJKJXX = "wxxxxq_bjkjxx";
    public static final String WXXXXQ_CLXX = "wxxxxq_clxx";
    public static final String WXXXXQ_FS = "wxxxxq_fs";
    public static final String WXXXXQ_FSKJXX = "wxxxxq_fskjxx";
    public static final String WXXXXQ_PZ = "wxxxxq_pz";
    public static final String WXXXXQ_TP = "wxxxxq_tp";
    public static final String WXXXXQ_YY = "wxxxxq_yy";
    public static final String WX_GNJS = "wx_gnjs";
    public static final String WX_SC = "wx_sc";
    public static final String WX_XXLB = "wx_xxlb";

    public static final String XX_GZHXX = "xx_gzhxx";
    /**
     * XX_YXFK_DHKCZ_KEY is a map key used by CHAT_VISITOR, and XX_YXFK_EVENT_ID is an id.
     */
    public static final String XX_YXFK_DHKCZ_KEY = "对话框操作";
    public static final String XX_YXFK_EVENT_ID = "yxfk";

    /**
     * A single constant keyed under MAP_KEY, so toHashMap can only return one kind of map.
     */
    public enum POP implements AnalyticsInterface {
        SURE("完成");

        public static final String MAP_KEY = "tuiguang";

        private String value;

        private POP(String v) {
            value = v;
        }

        @Override
        public Map<String, String> toHashMap() {
            // For SURE this returns {tuiguang=完成}.
            Map<String, String> map = new HashMap<String, String>();
            map.put(MAP_KEY, value);
            return map;
        }
    }

    /**
     * All four constants use XX_YXFK_DHKCZ_KEY, so every map this enum returns has that key and
     * differs only in its value.
     */
    public enum CHAT_VISITOR implements AnalyticsInterface {
        YY_CLICK(XX_YXFK_DHKCZ_KEY, "语音"),
        CDJH_CLICK(XX_YXFK_DHKCZ_KEY, "菜单加号"),
        KJHF_CLICK(XX_YXFK_DHKCZ_KEY, "快捷回复"),
        KJHF_LIST_CLICK(XX_YXFK_DHKCZ_KEY, "快捷回复列表点击");

        /**
         * Package-visible and set only by the constructor below; key and value become the sole map
         * entry.
         */
        String key;
        String value;

        CHAT_VISITOR(String k, String v) {
            key = k;
            value = v;
        }

        @Override
        public Map<String, String> toHashMap() {
            // For KJHF_LIST_CLICK this returns {对话框操作=快捷回复列表点击}.
            Map<String, String> map = new HashMap<String, String>();
            map.put(key, value);
            return map;
        }
    }
}
