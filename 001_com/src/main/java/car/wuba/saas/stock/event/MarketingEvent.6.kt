package car.wuba.saas.stock.event

import car.wuba.com.analytics.analytics.model.SingleElementMap

/**
 * Container for analytics event ids and tag/value pairs; each nested object pairs one EVENT_ID
 * with the SingleElementMap values reported under it.
 */
class MarketingEvent {
    /**
     * The 货车, 工程车 and 客车 variants differ only in their value suffix and must stay one per vehicle
     * type.
     */
    object MarketingJZ {
        const val EVENT_ID = "marketing_jz"

        //入口
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_YXTGHC = SingleElementMap(
                "入口", "营销推广_货车")
        val RK_YXTGGCC = SingleElementMap(
                "入口", "营销推广_工程车")
        //tagName:入口, value:营销推广_客车
        val RK_YXTGKC = SingleElementMap("入口", "营销推广_客车")
        //tagName:帖子点击, value:车源详情_点击精准_货车
        //tagName:帖子点击, value:车源详情_点击精准_工程车
        //tagName:帖子点击, value:车源详情_点击精准_客车
        val TZDJ_CYXQDJJZHC = SingleElementMap(
                "帖子点击", "车源详情_点击精准_货车")
        val TZDJ_CYXQDJJZGCC = SingleElementMap(
                "帖子点击", "车源详情_点击精准_工程车")
        val TZDJ_CYXQDJJZKC = SingleElementMap(
                "帖子点击", "车源详情_点击精准_客车")

        //tagName:帖子点击, value:营销推广_帖子点击量_货车
        //tagName:帖子点击, value:营销推广_帖子点击量_工程车
        //tagName:帖子点击, value:营销推广_帖子点击量_客车
        val TZDJ_YXTGTZDJLHC = SingleElementMap(
                "帖子点击", "营销推广_帖子点击量_货车")
        val TZDJ_YXTGTZDJLGCC = SingleElementMap(
                "帖子点击", "营销推广_帖子点击量_工程车")
        val TZDJ_YXTGTZDJLKC = SingleElementMap(
                "帖子点击", "营销推广_帖子点击量_客车")

    }

    /**
     * Key and value strings are matched as sent, so changing the text breaks continuity with data
     * already collected.
     */
    object ESCCYXQMarketing {
        const val EVENT_ID = "ESCcyxqmarketing"

        //tagName:商业操作, value:优先推送开
        val SYCZ_YXTSK = SingleElementMap("商业操作", "优先推送开")
        //tagName:商业操作, value:优先推送关
        val SYCZ_YXTSG = SingleElementMap("商业操作", "优先推送关")
        //tagName:商业操作, value:刷新
        val SYCZ_SX = SingleElementMap("商业操作", "刷新")
        //tagName:商业操作, value:置顶开
        val SYCZ_ZDK = SingleElementMap("商业操作", "置顶开")
        //tagName:商业操作, value:来电通开
        val SYCZ_LDTK = SingleElementMap("商业操作", "来电通开")
        //tagName:商业操作, value:来电通关
        val SYCZ_LDTG = SingleElementMap("商业操作", "来电通关")
        //tagName:商业操作, value:精选开
        val SYCZ_JXK = SingleElementMap("商业操作", "精选开")
        //tagName:商业操作, value:营销推广
        val SYCZ_YXTG = SingleElementMap("商业操作", "营销推广")
    }

    /**
     * Some pairs repeat ESCCYXQMarketing's exact strings, but they are reported under a different
     * EVENT_ID, so the two sets are separate.
     */
    object HCKCGCC {
        //来电通开
        val SYCZ_LDTK = SingleElementMap("商业操作", "来电通开")
        //来电通关
        val SYCZ_LDTG = SingleElementMap("商业操作", "来电通关")
        //刷新
        val SYCZ_SX = SingleElementMap("商业操作", "刷新")
        //精准开
        val SYCZ_JZK = SingleElementMap("商业操作", "精准开")
        //精准关
        val SYCZ_JZG = SingleElementMap("商业操作", "精准关")
        /**
         * Declared after the maps, unlike the other objects; as a const it is inlined, so its
         * position here has no effect.
         */
        const val EVENT_ID = "HC_KC_GCC"
    }
}
