/*
 * Collects analytics identifiers for the clue screens. It has two kinds. The first is plain string
 * constants, which are event ids with no properties attached. The second is prebuilt event objects
 * whose class sets an event id and exactly one property key/value pair at construction.
 * CSDAnalyticsEvent and SHOUCHEEvent differ only in which event id and key their short
 * constructors fill in. ClueBaseAnalyticsEvent holds the shared construction logic and exposes the
 * properties as a HashMap.
 */
package car.wuba.saas.clue.common;

import car.wuba.com.analytics.analytics.model.AnalyticEvent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent {

    //车源线索tab
    public static final String CLUE_BUY_TAB = "xs_sctab";
    //车源线索设置
    public static final String CLUE_BUY_CLUE_SETTING = "xs_sc_set";

    //车源线索列表点击
    public static final String CLUE_BUY_LIST_CLICK = "xs_sc_listclk";
    //车源线索详情转接
    public static final String CLUE_BUY_DETAIL_CALL = "xs_sc_dtltel";

    //车源线索设置添加需求
    public static final String CLUE_BUY_SETTING_ADD_TERM = "xs_sc_set_addreq";
    //车源线索设置开始需求
    public static final String CLUE_BUY_SETTING_START_TERM = "xs_sc_set_start";
    //车源线索设置停止需求
    public static final String CLUE_BUY_SETTING_STOP_TERM = "xs_sc_set_stop";
    //车源线索设置添加电话
    public static final String CLUE_BUY_SETTING_ADD_PHONE = "xs_sc_set_addtel";

    //车卖线索tab
    public static final String CLUE_SALE_TAB = "xs_mctab";
    //车卖线索列表点击
    public static final String CLUE_SALE_LIST_CLICK = "xs_mc_clk";

    //线索充值dialog点取消充值
    public static final String CLUE_SALE_PAYDIALOG_CANCELPAY = "xs_sc_pay_quit";
    //线索充值dialog点确定充值
    public static final String CLUE_SALE_PAYDIALOG_GOPAY = "xs_sc_pay_sucs";
    //线索充值dialog点直接取消
    public static final String CLUE_SALE_PAYDIALOG_CB = "xs_sc_pay_allow";

    //车卖 买家详情转接
    public static final String CLUE_SALE_BUYERDETAIL_CALL = "xs_mc_mjdtl_lxt_clk";
    //车卖 买家列表点击
    public static final String CLUE_SALE_BUYERLIST_CLICK = "xs_mc_mjlist_clk";
    //车卖 买家列表转接
    public static final String CLUE_SALE_BUYERLIST_CALL = "xs_mc_mjlist_lxt_clk";

    //非会员提示弹窗关闭弹窗
    public static final String NOVIP_SC_SHOW_DIALOG = "xs_sc_fevip_ntc";
    //非会员提示弹窗点击开通
    public static final String NOVIP_SC_SHOW_DIALOG_MORE = "xs_sc_fevip_ntc_more";

    //非会员提示弹窗关闭弹窗
    public static final String NOVIP_MC_SHOW_DIALOG = "xs_mc_fevip_ntc";
    //非会员提示弹窗点击开通
    public static final String NOVIP_MC_SHOW_DIALOG_MORE = "xs_mc_fevip_ntc_more";

    //获取收藏列表
    public static final String COLLECTION_LIST="collectionList";
    //获取批发车源列表
    public static final String PACKAGE_LIST="packageList";
    //获取推荐列表
    public static final String RECOMMEND_LIST="recommendList";
    //获取收车列表
    public static final String SHOUCHE_LIST="shoucheList";
   //推送统计
   public static final String XS_QG_DY = "xs_qg_dy";
   public static final String XS_QG_GY_SHOW = "xs_qg_dy_show";
   public static final String XS_QG_CG = "xs_qg_cg";
   public static final String XS_QG_CG_SHOW = "xs_qg_cg_show";
   public static final String XS_QG_GY_TEL = "xs_qg_dy_tel";
   public static final String XS_QG_CG_TEL = "xs_qg_cg_tel";
   public static final String XS_SC_DY = "xs_sc_dy";
   public static final String XS_SC_CG = "xs_sc_cg";
   public static final String XS_SC_DY_TEL = "xs_sc_dy_tel";
   public static final String XS_SC_CG_TEL = "xs_sc_cg_tel";
   public static final String XS_SC_CG_SHOW = "xs_sc_cg_show";
    public static final String XS_SC_DY_SHOW = "xs_sc_dy_show";
  public static final String QGYHQ_QD = "qgyhq_qd";
  public static final String QGYHQ_QX = "qgyhq_qx";
    public static final String SCYHQ_QD = "scyhq_qd";
    public static final String SCYHQ_QX = "scyhq_qx";
  //求购详情页活动统计
  public static final String QGXX_MSLX ="qgxx_mslx";
  public static final String QGXX_ZT ="qgxx_zt";
  public static final String QGXX_QTXS ="qgxx_qtxs";
  public static final String QGXX_JG ="qgxx_jg";
  public static final String QGXX_PP="qgxx_pp";
  public static final String QGXX_CS="qgxx_cs";
  public static final String QGXX_LJHQ="qgxx_ljhq";
  public static final String QGXX_SSCG="qgxx_sscg";
  public static final String QGXX_YHQ="qgxx_yhq";
  public static final String QGXX_ZKLX="qgxx_zklx";
  public static final String QGXX_YGDH = "qgxx_ygdh";
  public static final String QGXX_WGDH = "qgxx_wgdh";
  //卖车线索页面统计
  public static final String SCXS_MSLX ="scxs_mslx";
  public static final String SCXS_ZT ="scxs_zt";
  public static final String SCXS_QTXS ="scxs_qtxs";
  public static final String SCXS_JG ="scxs_jg";
  public static final String SCXS_PP="scxs_pp";
  public static final String SCXS_CS="scxs_cs";
  public static final String SCXS_SPNX="scxs_spnx";
  public static final String SCXS_ZBHQ="scxs_zbhq";
  public static final String SCXS_GD="scxs_gd";
  public static final String SCXS_TGYE="scxs_tgye";
  public static final String SCXS_YGDH = "scxs_ygdh";
  public static final String SCXS_WGDH = "scxs_wgdh";
  public static final String SCXS_TCTS = "scxs_tcts";
  //设置页面统计
  public static final String QG_DEL ="xs_qg_set_delreq";
  public static final String XC_QG_SET_ADDREQ ="xs_qg_set_addreq";
    public static final String SC_DEL ="xs_sc_set_delreq";
    public static final String XC_QG_SET_START ="xs_qg_set_start";
    public static final String XC_QG_SET_STOP ="xs_qg_set_stop";
    public static final String XC_QG_SET_ADDPHONE ="xs_qg_set_addtel";
    public static final String XC_QG_DEL_PHONE ="xs_qg_set_deltel";


    public static final String XC_SC_DEL_PHONE ="xs_sc_set_deltel";


    /**
     * Detail-page events. Each instance carries one property whose value is the label of the
     * tapped control.
     */
    public static final class CSDAnalyticsEvent extends ClueBaseAnalyticsEvent {
        /**
         * The one-argument form always uses event id "shouche" with key "detail", so the value is
         * the only thing that varies.
         */
        CSDAnalyticsEvent(String value) {
            super("shouche", "detail", value);
        }

        /**
         * The two-argument form uses "detail" as the event id and takes the key from the caller.
         * This is unlike SHOUCHEEvent's two-argument form, which keeps "shouche" as the event id.
         */
        CSDAnalyticsEvent(String key, String value) {
            super("detail", key, value);
        }

        /**
         * Every constant here uses the one-argument constructor. For example, playVideo becomes
         * event "shouche" with properties {"detail": "视频播放"}.
         */
        public static CSDAnalyticsEvent playVideo = new CSDAnalyticsEvent("视频播放");
        public static CSDAnalyticsEvent playPic = new CSDAnalyticsEvent("照片放大");
        public static CSDAnalyticsEvent appraisePrice = new CSDAnalyticsEvent("估价");
        public static CSDAnalyticsEvent supplyState = new CSDAnalyticsEvent("供需情况");
        public static CSDAnalyticsEvent movableSearch = new CSDAnalyticsEvent("限迁查询");
        public static CSDAnalyticsEvent allConfig = new CSDAnalyticsEvent("查看完整配置");
        public static CSDAnalyticsEvent allPackageSource = new CSDAnalyticsEvent("所有批发车源");
        public static CSDAnalyticsEvent allPackageSourceClick = new CSDAnalyticsEvent("批发车源点击");
        public static CSDAnalyticsEvent moreBidClick = new CSDAnalyticsEvent("查看更多出价");
        public static CSDAnalyticsEvent sameSeries = new CSDAnalyticsEvent("同车系");
        public static CSDAnalyticsEvent samePrice = new CSDAnalyticsEvent("同价位");
        public static CSDAnalyticsEvent recommendClick = new CSDAnalyticsEvent("车源推荐点击");
        public static CSDAnalyticsEvent collectionClick = new CSDAnalyticsEvent("收藏");
        public static CSDAnalyticsEvent uncollectionClick = new CSDAnalyticsEvent("取消收藏");
        public static CSDAnalyticsEvent bidPrice = new CSDAnalyticsEvent("出价");
        public static CSDAnalyticsEvent bidPriceSure = new CSDAnalyticsEvent("出价确定");
        public static CSDAnalyticsEvent wchatClick = new CSDAnalyticsEvent("微聊");
        public static CSDAnalyticsEvent callClick = new CSDAnalyticsEvent("电话");




    }


    /**
     * List-page events for the same "shouche" event id. The constructors let callers fix the event
     * id, the key, or only the value.
     */
    public static final class SHOUCHEEvent extends ClueBaseAnalyticsEvent {
        public SHOUCHEEvent(String event, String key, String value) {
            super(event, key, value);

        }

        /**
         * Delegates to the three-argument form, so only the event id is defaulted to "shouche".
         */
        public SHOUCHEEvent(String key, String value) {
            this("shouche", key, value);
        }

        /**
         * The value-only form defaults the key to "list". For example, shoucheEvent_City becomes
         * event "shouche" with properties {"list": "筛选城市"}.
         */
        public SHOUCHEEvent(String value) {
            super("shouche", "list", value);
        }

        public static SHOUCHEEvent shoucheEvent_City = new SHOUCHEEvent("筛选城市");
        public static SHOUCHEEvent shoucheEvent_Brand = new SHOUCHEEvent("筛选品牌");
        public static SHOUCHEEvent shoucheEvent_price = new SHOUCHEEvent("筛选价格");
        public static SHOUCHEEvent shoucheEvent_All = new SHOUCHEEvent("筛选全部");
        /**
         * The reset and confirm buttons of the filter panel use key "shaixuan" instead of "list",
         * giving properties {"shaixuan": "重置"} and {"shaixuan": "确认"}.
         */
        public static SHOUCHEEvent shoucheEvent_shai_xuan_cz = new SHOUCHEEvent("shaixuan", "重置");
        public static SHOUCHEEvent shoucheEvent_shai_xuan_qr = new SHOUCHEEvent("shaixuan", "确认");

        public static SHOUCHEEvent list_Great_tab = new SHOUCHEEvent("优质车源");
        public static SHOUCHEEvent list_All_tab = new SHOUCHEEvent("全网车源");
        public static SHOUCHEEvent list_Package_tab = new SHOUCHEEvent("批发车源");

        public static SHOUCHEEvent list_Great = new SHOUCHEEvent("优质列表点击");
        public static SHOUCHEEvent list_All = new SHOUCHEEvent("全网列表点击");
        public static SHOUCHEEvent list_Package = new SHOUCHEEvent("批发列表点击");

        public static SHOUCHEEvent sort = new SHOUCHEEvent("筛选排序");
        public static SHOUCHEEvent sort_default = new SHOUCHEEvent("默认排序");
        public static SHOUCHEEvent sort_up = new SHOUCHEEvent("价格升序");
        public static SHOUCHEEvent sort_down = new SHOUCHEEvent("价格降序");

        public static SHOUCHEEvent del_fliter = new SHOUCHEEvent("删除筛选项");
    }

    /**
     * The constructor is package-private, so events are built only through the nested subclasses
     * or code in this package. Each event starts with a fresh single-entry HashMap as its
     * properties.
     */
    public static class ClueBaseAnalyticsEvent extends AnalyticEvent {
        ClueBaseAnalyticsEvent(String eventId, String key, String value) {
            setEventId(eventId);
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put(key, value);
            setProperties(eventMap);
        }

        /**
         * Returns the stored properties as a HashMap. If none are present, an empty HashMap is
         * created, stored through setProperties, and then returned.
         */
        public HashMap<String, String> toHashMap() {
            Map<String, String> properties = getProperties();
            if (properties == null) {
                properties = new HashMap<>();
                setProperties(properties);
            }
            // The cast succeeds only when the stored map is a HashMap. Both the constructor and
            // the null branch above store one; a different Map type set elsewhere would cause a
            // ClassCastException here.
            return (HashMap<String, String>) properties;
        }
    }
}
