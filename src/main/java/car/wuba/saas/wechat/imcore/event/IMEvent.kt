package car.wuba.saas.wechat.imcore.event

/**
 * The IM pages' analytics event values: the value each chat or visitor action is logged under
 * (event ids "IM_all", "fangkezuji", "youxuanshangji", "yxfk", "xxweiliao").
 */
class IMEvent {

    object IMVisitorALLUV {
        // the chat page's "more" panel
        val IM_CY = "IM_CY"
        val IM_XC = "IM_XC"
        val IM_PS = "IM_PS"
        val IM_SP = "IM_SP"
        val IM_YY = "IM_YY"
        val IM_WZ = "IM_WZ"

        // the chat page's input actions by visitor kind: YX (preferred), PT (plain), SJ (business chance)
        val YX_YUNYIN = "YX_YUNYIN"
        val PT_YUNYIN = "PT_YUNYIN"
        val SJ_YUNYIN = "SJ_YUNYIN"
        val YX_CDJH = "YX_CDJH"
        val PT_CDJH = "PT_CDJH"
        val SJ_CDJH = "SJ_CDJH"
        val YX_SHURU_KUANG = "YX_SHURU_KUANG"
        val PT_SHURU_KUANG = "PT_SHURU_KUANG"
        val SJ_SHURU_KUANG = "SJ_SHURU_KUANG"
        val YX_KJHF_LBDJ = "YX_KJHF_LBDJ"
        val PT_KJHF_LBDJ = "PT_KJHF_LBDJ"
        val SJ_KJHF_LBDJ = "SJ_KJHF_LBDJ"
        val YX_KSYD = "YX_KSYD"
        val PT_KSYD = "PT_KSYD"
        val YXSJ_KJHF = "YXSJ_KJHF"
        val RCFK_KJHF = "RCFK_KJHF"

        // the visitor pages
        val ALL_HDDB = "ALL_HDDB"
        val YXFK_TE_QUAN_DINGYUE = "YXFK_TE_QUAN_DINGYUE"
        val YXFK_TE_QUAN_QUXIAO = "YXFK_TE_QUAN_QUXIAO"
        val YXFK_TE_QUAN_ZL_DINGYUE = "YXFK_TE_QUAN_ZL_DINGYUE"
        val YXFK_TE_QUAN_ZL_QUXIAO = "YXFK_TE_QUAN_ZL_QUXIAO"

        // the message list's tabs and rows
        val xxweiliao_quanbu = "xxweiliao_quanbu"
        val xxweiliao_weihuifu = "xxweiliao_weihuifu"
        val xxweiliao_normal = "xxweiliao_normal"
        val xxweiliao_xitongxiaoxi = "xxweiliao_xitongxiaoxi"
        val xxweiliao_shangjiaribao = "xxweiliao_shangjiaribao"
    }
}
