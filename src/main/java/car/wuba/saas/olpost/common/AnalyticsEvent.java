/*
 * Holds analytics identifiers as string constants, plus two enums, CARMGR and MARKET. Each enum
 * constant pairs an event key taken from those strings with a readable Chinese label. A caller
 * reports a plain event by passing one of the string constants. For a labelled event it picks an
 * enum constant and calls toHashMap, which yields a one-entry map of key to label. Several enum
 * constants share a key and differ only in the label, so the label is what tells them apart.
 */
package car.wuba.saas.olpost.common;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent
{
    /**
     * Common contract for the enums below, so code that logs an event can accept any of them and
     * ask only for its key-to-label map.
     */
    public interface AnalyticsInterface
    {
        Map<String, String> toHashMap();
    }

    public static final String YXTG_YXSX_EVENT_ID = "yxtg_yxsx";
    /**
     * Unlike its neighbours this value is Chinese text rather than a lowercase id; MARKET uses it
     * as the map key for its first nine constants.
     */
    public static final String XQ_MARKET_KEY = "商业操作";
    public static final String CYGL_QBCY = "cygl_qbcy" ;
    public static final String CYGL_PLTS = "cygl_pltsxsz" ;
    public static final String CYGL_ZXTG = "cygl_zxtg" ;
    public static final String CYGL_YSC = "cygl_ysc" ;
    public static final String CYGL_YXTS = "cygl_yxts" ;
    public static final String CYGL_XSZ = "cygl_xsz" ;
    public static final String CYGL_YXB = "cygl_yxb" ;
    public static final String CYGL_SHZ = "cygl_shz" ;
    public static final String CYGL_SX = "cygl_sx" ;
    public static final String YJ_CARLIST_S = "yj-carlist-s" ;
    public static final String YJ_CARLIST_X = "yj-carlist-x" ;
    public static final String ZFRZ_STTFQD = "zfrz_sttfqd" ;
    public static final String VIP_CYGL_XSZSGXX = "cygl_xszxgxx" ;
    public static final String VIP_CYGL_XSZJZTG = "cygl_xszjztg" ;
    public static final String VIP_CYGL_XSZDJSX = "cygl_xszdjsx" ;
    public static final String VIP_CYGL_XSZZD = "cygl_xszzd" ;
    public static final String VIP_CYGL_XSZZNTG = "cygl_xszzntg" ;

    public static final String NOVIP_CYGL_XSZFXGXX = "cygl_xszfxgxx";
    public static final String NOVIP_CYGL_XSZFZD = "cygl_xszfzd";
    public static final String NOVIP_CYGL_XSZFDJSX = "cygl_xszfdjsx";
    public static final String HCXQ_MARKET_EVENT= "HCcyxqmarketing" ;
    public static final String GCCXQ_MARKET_EVENT= "GCCcyxqmarketing" ;
    public static final String KCXQ_MARKET_EVENT= "KCcyxqmarketing" ;
    public static final String ESCXQ_MARKET_EVENT= "ESCcyxqmarketing" ;

    /**
     * The GCC, HC and KC groups repeat the same seven value suffixes and differ only in their
     * prefix, so a name in one group lines up with the same suffix in the other two.
     */
    public static final String HF_YSC_GCC= "gcccygl_ysc_hfxx" ;
    public static final String XSZ_GCC= "gcccygl_xsz" ;
    public static final String SHZ_GCC= "gcccygl_shz" ;
    public static final String YSC_GCC= "gcccygl_ysc" ;
    public static final String ZXTG_GCC= "gcccygl_zxtg" ;
    public static final String XGXX_GCC= "gcccygl_xgxx" ;
    public static final String JZTG_GCC= "gcccygl_jztg" ;

    public static final String HF_YSC_HC= "hccygl_ysc_hfxx" ;
    public static final String XSZ_HC= "hccygl_xsz" ;
    public static final String SHZ_HC= "hccygl_shz" ;
    public static final String YSC_HC= "hccygl_ysc" ;
    public static final String ZXTG_HC= "hccygl_zxtg" ;
    public static final String XGXX_HC= "hccygl_xgxx" ;
    public static final String JZTG_HC= "hccygl_jztg" ;

    public static final String HF_YSC_KC= "kccygl_ysc_hfxx" ;
    public static final String XSZ_KC= "kccygl_xsz" ;
    public static final String SHZ_KC= "kccygl_shz" ;
    public static final String YSC_KC= "kccygl_ysc" ;
    public static final String ZXTG_KC= "kccygl_zxtg" ;
    public static final String XGXX_KC= "kccygl_xgxx" ;
    public static final String JZTG_KC= "kccygl_jztg" ;

    public static final String YX_YL_CLICK ="YX_yl_click";

    public static final String BUS_NOTVIP = "bus_notvip";
    public static final String TRUCKMANAGER_NOTVIP = "truckmanage_notvip";
    public static final String CARMANAGER_NOTVIP = "carmanage_notvip";
    public static final String MACHINESHOP_NOTVIP = "machineshop_notvip";
    public static final String CARDETAIL_TBMANAGE = "cardetail_tbmanage";
    public static final String RZFT_STTF = "rzft_sttf";
    public static final String ZFRZ_LJZF = "zfrz_ljzf";
    public static final String ZFRZ_STTFQX= "zfrz_sttfqx";

    /**
     * Every constant here uses YX_YL_CLICK as its key, so all of them map to the same key and only
     * the label, a category plus an action, distinguishes them.
     */
    public enum CARMGR implements AnalyticsInterface
    {
        ESC_MARK(AnalyticsEvent.YX_YL_CLICK, "二手车-去营销推广"),
        HC_REFRESH(AnalyticsEvent.YX_YL_CLICK, "货车-去刷新"),
        HC_LDT(AnalyticsEvent.YX_YL_CLICK, "货车-去来电通"),
        GCC_REFRESH(AnalyticsEvent.YX_YL_CLICK, "工程车-去刷新"),
        GCC_LDT(AnalyticsEvent.YX_YL_CLICK, "工程车-去来电通"),
        KC_REFRESH(AnalyticsEvent.YX_YL_CLICK, "客车-去刷新"),
        KC_LDT(AnalyticsEvent.YX_YL_CLICK, "客车-去来电通"),
        ;

        private String key;
        private String value;
        private CARMGR(String key, String value)
        {
            this.key = key;
            this.value = value;
        }

        /**
         * Builds a fresh HashMap on each call, so a caller may add entries without affecting other
         * calls; HC_LDT, for example, gives a map whose only entry is YX_YL_CLICK mapped to its
         * label. Merging two such maps with putAll keeps only the later label, since their keys
         * match.
         */
        @Override
        public Map<String, String> toHashMap()
        {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(key, value);
            return hashMap;

        }
    }

    /**
     * The first nine constants use XQ_MARKET_KEY and the last four use YXTG_YXSX_EVENT_ID, so maps
     * from the two groups never collide on a key.
     */
    public enum MARKET implements AnalyticsInterface
    {
        YSTS_OPEN(AnalyticsEvent.XQ_MARKET_KEY, "优先推送开"),
        YSTS_CLOSE(AnalyticsEvent.XQ_MARKET_KEY, "优先推送关"),
        REFRESH(AnalyticsEvent.XQ_MARKET_KEY, "刷新"),
        ZD(AnalyticsEvent.XQ_MARKET_KEY, "置顶"),
        LDT_OPEN(AnalyticsEvent.XQ_MARKET_KEY, "来电通开"),
        LDT_CLOSE(AnalyticsEvent.XQ_MARKET_KEY, "来电通关"),
        JX(AnalyticsEvent.XQ_MARKET_KEY, "精选"),
        YXTG(AnalyticsEvent.XQ_MARKET_KEY, "营销推广"),
        JZ(AnalyticsEvent.XQ_MARKET_KEY, "精准"),
        TZDJ(AnalyticsEvent.YXTG_YXSX_EVENT_ID, "帖子点击"),
        ZJTSX(AnalyticsEvent.YXTG_YXSX_EVENT_ID, "只今天刷新"),
        DYXJS(AnalyticsEvent.YXTG_YXSX_EVENT_ID, "到优选结束"),
        YXSXQR(AnalyticsEvent.YXTG_YXSX_EVENT_ID, "确认"),
        ;

        String key;
        String value;
        private MARKET(String key, String value)
        {
            this.key = key;
            this.value = value;
        }
        /**
         * Same one-entry map as CARMGR.toHashMap; ZD, for instance, yields XQ_MARKET_KEY mapped to
         * "置顶".
         */
        @Override
        public Map<String, String> toHashMap()
        {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(key, value);
            return hashMap;
        }

    }


    public final static String NOVIP_MC_SHOW_DIALOG="xs_mc_fevip_ntc";

    /**
     * Each _MORE name has the value of its counterpart with "_more" appended.
     */
    public final static String NOVIP_MC_SHOW_DIALOG_MORE="xs_mc_fevip_ntc_more";
    public final static String NOVIP_SC_SHOW_DIALOG="xs_sc_fevip_ntc";
    public final static String NOVIP_SC_SHOW_DIALOG_MORE="xs_sc_fevip_ntc_more";



    public final static String CLUE_SALE_LIST_CLICK="xs_mc_clk";



}
