/*
 * String keys for analytics events fired from the publish flow, grouped into publish-page actions,
 * fund balance prompts and certification dialog choices. The class holds only public constants,
 * and the string value, not the field name, is the event key.
 */
package car.wuba.saas.publish.common;

public class AnalyticsEvent {
    public static final String FB_LJZF = "fb_ljzf";         //fb_车源发布页_用户点击立即支付
    public static final String FB_LJCZ = "fb_ljcz";         //fb_车源发布页_用户点击立即充值
    public static final String FB_ZDL = "fb_zdl";           //fb_车源发布页_条件限制
    public static final String RZFT_QD = "rzft_qd";         //大众免费用户点击对信任分的描述上的确定按钮
    public static final String ZFRZ_ZFRZ = "zfrz_zfrz";     //fb_车源发布页_用户点击立即缴纳
    public static final String ZFRZ_XYRZ = "zfrz_xyrz";     //fb_车源发布页_用户点击信用认证
    public static final String ZFRZ_ZBRZ = "zfrz_zbrz";     //fb_车源发布页_用户点击实名认证
    /**
     * In this group the values begin with fdly_ while the field names begin with FBDLY_.
     */
    public static final String FBDLY_GCC = "fdly_gcc";      //fb_信息发布页_工程车
    public static final String FBDLY_KC = "fdly_kc";        //fb_信息发布页_客车
    public static final String FBDLY_HC = "fdly_hc";        //fb_信息发布页_货车
    public static final String FBDLY_JS = "fdly_js";        //fb_信息发布页_拒售
    public static final String FBDLY_JQ = "fdly_jq";        //fb_信息发布页_接求
    public static final String FBDLY_ESC = "fdly_esc";      //fb_信息发布页_二手车
    public static final String FB_QX = "fb_qx";             //fb_车源发布页_取消
    public static final String FB_LJZFQX = "fb_ljzfqx";     //fb_车源发布页_取消支付

    /**
     * These keys use hyphens as separators, unlike the underscored keys above.
     */
    public static final String YJ_ENOUGH_Y = "yj-enough-y"; //养基金余额充足
    public static final String YJ_NOENOUGH_C = "yj-noenough-c"; //养基金余额不足
    public static final String YJ_FIRST_S = "yj-first-s";   //首次用户-跳过
    public static final String YJ_FIRST_Y = "yj-first-y";   //首次用户-去开通
    public static final String YJ_FIRST_T = "yj-first-t";   //首次用户-圈名点击

    /**
     * The two outcomes of the same certification dialog: postpone or confirm.
     */
    public static final String LXRRZ_QX = "lxrrz_qx";    //认证管家弹窗根据情况弹窗-稍后
    public static final String LXRRZ_QR = "lxrrz_qr";    //认证管家弹窗根据情况弹窗-确认开通
}
