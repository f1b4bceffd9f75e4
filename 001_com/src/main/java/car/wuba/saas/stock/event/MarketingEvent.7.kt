package car.wuba.saas.stock.event

import car.wuba.com.analytics.analytics.model.SingleElementMap

// Event IDs and the label maps passed along with the marketing tracking events.
class MarketingEvent {

    /**
     * Every label in this object shares the key "商业操作", so an event carries one operation label at
     * a time. Only the value tells the actions apart.
     */
    object MarketingOldCYLBESC {
        const val EVENT_ID = "marketing_old_cylb_esc"

        val SYCZ_PLTS = SingleElementMap<String, String>("商业操作", "批量推送")

        val SYCZ_QXTS = SingleElementMap<String, String>("商业操作", "取消推送")

        val SYCZ_QRTS = SingleElementMap<String, String>("商业操作", "确认推送")

        val SYCZ_TGTSXZ = SingleElementMap<String, String>("商业操作", "推广天数选择")

        val SYCZ_TZDJ = SingleElementMap<String, String>("商业操作", "帖子点击")

        val SYCZ_LDT = SingleElementMap<String, String>("商业操作", "来电通")

        val SYCZ_SXTAB = SingleElementMap<String, String>("商业操作", "刷新tab")

        val SYCZ_YXTSTAB = SingleElementMap<String, String>("商业操作", "优先推送tab")

        val SYCZ_GDTGTAB = SingleElementMap<String, String>("商业操作", "更多推广tab")

        val SYCZ_QYXTG = SingleElementMap<String, String>("商业操作", "去营销推广")
    }

    /**
     * Some values repeat those in MarketingOldCYLBESC, such as "帖子点击" and "刷新tab". They are told
     * apart only by EVENT_ID, so pair each map with its own object's ID.
     */
    object MarketingOldCYLBOther {
        const val EVENT_ID = "marketing_old_cylb_other"

        val SYCZ_TZDJ = SingleElementMap<String, String>("商业操作", "帖子点击")

        val SYCZ_SXTAB = SingleElementMap<String, String>("商业操作", "刷新tab")

        val SYCZ_JZTAB = SingleElementMap<String, String>("商业操作", "精准tab")

        val SYCZ_LDTTAB = SingleElementMap<String, String>("商业操作", "来电通tab")

        val SYCZ_QSX = SingleElementMap<String, String>("商业操作", "去刷新")

        val SYCZ_QLDT = SingleElementMap<String, String>("商业操作", "去来电通")
    }

    /**
     * EVENT_ID here is upper case, unlike the other two, and should be sent exactly as written.
     */
    object WXYX9GG {
        const val EVENT_ID = "WXYX_9GG"

        val DJCZ_JGGRK = SingleElementMap<String, String>("点击操作", "九宫格入口")

        val DJCZ_CYDJ = SingleElementMap<String, String>("点击操作", "车源点击")

        val DJCZ_TPDJ = SingleElementMap<String, String>("点击操作", "图片点击")

        val DJCZ_FX = SingleElementMap<String, String>("点击操作", "分享")

        val DJCZ_TJTP = SingleElementMap<String, String>("点击操作", "添加图片")

        val DJCZ_FZ = SingleElementMap<String, String>("点击操作", "复制")

        /**
         * This is a separate value from "分享", so a share can be logged both at the click and at
         * its success.
         */
        val DJCZ_FXCGHZ = SingleElementMap<String, String>("点击操作", "分享成功回执")
    }

}
