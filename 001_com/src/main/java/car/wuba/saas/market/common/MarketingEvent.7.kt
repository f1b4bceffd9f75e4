package car.wuba.saas.market.common

import car.wuba.com.analytics.analytics.model.SingleElementMap

// Nested holder objects that each expose a marketing event id and its label maps.
class MarketingEvent {
    /**
     * All label maps in this object are created once, when the object is first accessed, so every
     * getter returns the same instance on each call rather than a new map.
     */
    object MarketingOldCYLBESC {
        const val EVENT_ID = "marketing_old_cylb_esc"

        /**
         * The key is shared by every entry in this object; only the value tells the actions apart,
         * so two entries with the same value would be indistinguishable when logged.
         */
        private val SYCZ_PLTS = SingleElementMap("商业操作", "批量推送")
        private val SYCZ_QXTS = SingleElementMap("商业操作", "取消推送")
        private val SYCZ_QRTS = SingleElementMap("商业操作", "确认推送")
        private val SYCZ_TGTSXZ = SingleElementMap("商业操作", "推广天数选择")
        private val SYCZ_TZDJ = SingleElementMap("商业操作", "帖子点击")
        private val SYCZ_LDT = SingleElementMap("商业操作", "来电通")
        private val SYCZ_SXTAB = SingleElementMap("商业操作", "刷新tab")
        private val SYCZ_YXTSTAB = SingleElementMap("商业操作", "优先推送tab")
        private val SYCZ_GDTGTAB = SingleElementMap("商业操作", "更多推广tab")
        private val SYCZ_QYXTG = SingleElementMap("商业操作", "去营销推广")

        fun getSYCZ_PLTS() = SYCZ_PLTS
        fun getSYCZ_QXTS() = SYCZ_QXTS
        fun getSYCZ_QRTS() = SYCZ_QRTS
        fun getSYCZ_TGTSXZ() = SYCZ_TGTSXZ
        fun getSYCZ_TZDJ() = SYCZ_TZDJ
        fun getSYCZ_LDT() = SYCZ_LDT
        fun getSYCZ_SXTAB() = SYCZ_SXTAB
        fun getSYCZ_YXTSTAB() = SYCZ_YXTSTAB
        fun getSYCZ_GDTGTAB() = SYCZ_GDTGTAB
        fun getSYCZ_QYXTG() = SYCZ_QYXTG
    }

    object MarketingOldCYLBOther {
        const val EVENT_ID = "marketing_old_cylb_other"

        /**
         * Some labels repeat those in MarketingOldCYLBESC, but each is a separate instance, so
         * these are told apart only by EVENT_ID.
         */
        private val SYCZ_TZDJ = SingleElementMap("商业操作", "帖子点击")
        private val SYCZ_SXTAB = SingleElementMap("商业操作", "刷新tab")
        private val SYCZ_JZTAB = SingleElementMap("商业操作", "精准tab")
        private val SYCZ_LDTTAB = SingleElementMap("商业操作", "来电通tab")
        private val SYCZ_QSX = SingleElementMap("商业操作", "去刷新")
        private val SYCZ_QLDT = SingleElementMap("商业操作", "去来电通")

        fun getSYCZ_TZDJ() = SYCZ_TZDJ
        fun getSYCZ_SXTAB() = SYCZ_SXTAB
        fun getSYCZ_JZTAB() = SYCZ_JZTAB
        fun getSYCZ_LDTTAB() = SYCZ_LDTTAB
        fun getSYCZ_QSX() = SYCZ_QSX
        fun getSYCZ_QLDT() = SYCZ_QLDT
    }

    object WXYX9GG {
        /**
         * Unlike the other two ids, this one is uppercase, and the string is matched exactly as
         * written.
         */
        const val EVENT_ID = "WXYX_9GG"

        /**
         * All entries here use the click-action key, not the business-action key used above.
         */
        private val DJCZ_JGGRK = SingleElementMap("点击操作", "九宫格入口")
        private val DJCZ_CYDJ = SingleElementMap("点击操作", "车源点击")
        private val DJCZ_TPDJ = SingleElementMap("点击操作", "图片点击")
        private val DJCZ_FX = SingleElementMap("点击操作", "分享")
        private val DJCZ_TJTP = SingleElementMap("点击操作", "添加图片")
        private val DJCZ_FZ = SingleElementMap("点击操作", "复制")
        private val DJCZ_FXCGHZ = SingleElementMap("点击操作", "分享成功回执")

        fun getDJCZ_JGGRK() = DJCZ_JGGRK
        fun getDJCZ_CYDJ() = DJCZ_CYDJ
        fun getDJCZ_TPDJ() = DJCZ_TPDJ
        fun getDJCZ_FX() = DJCZ_FX
        fun getDJCZ_TJTP() = DJCZ_TJTP
        fun getDJCZ_FZ() = DJCZ_FZ
        fun getDJCZ_FXCGHZ() = DJCZ_FXCGHZ
    }

}
