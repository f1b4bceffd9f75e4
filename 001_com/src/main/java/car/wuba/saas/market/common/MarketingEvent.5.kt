package car.wuba.saas.market.common

import car.wuba.com.analytics.analytics.model.SingleElementMap

/*
 * Event ids and prebuilt label maps for marketing tracking.
 */
class MarketingEvent {
    /**
     * Label maps sharing the key "入口" are entry-source tags and those sharing "帖子点击" are
     * post-click tags; each map holds one key and one value.
     */
    object MarketingZD {
        const val EVENT_ID = "marketing_zd"

        // 入口来源
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_YXTG = SingleElementMap("入口", "营销推广")

        //贴子点击
        val TZDJ_CYXQESC =
            SingleElementMap("帖子点击", "车源详情_二手车")
        val TZDJ_YXTGTZDJL =
            SingleElementMap("帖子点击", "营销推广_帖子点击量")
        val TZDJ_PTCYXQ_ESC =
            SingleElementMap("帖子点击", "普通车源详情_二手车")

    }

    /**
     * RK_SY, RK_QBGN and TZDJ_PTCYXQ_ESC repeat the MarketingZD labels exactly, so only EVENT_ID
     * tells the two events apart.
     */
    object MarketingSX {
        const val EVENT_ID = "marketing_sx"

        // 入口来源
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        /**
         * Unlike MarketingZD, the marketing entry and click labels here end in a vehicle-type
         * suffix: 二手车, 货车, 工程车, 客车.
         */
        val RK_YXTGESC = SingleElementMap("入口", "营销推广_二手车")
        val RK_YXTGHC = SingleElementMap("入口", "营销推广_货车")
        val RK_YXTGGCC = SingleElementMap("入口", "营销推广_工程车")
        val RK_YXTGKC = SingleElementMap("入口", "营销推广_客车")

        //贴子点击
        val TZDJ_CYXQDJSXESC =
            SingleElementMap("帖子点击", "车源详情_点击刷新_二手车")
        val TZDJ_CYXQDJSXHC =
            SingleElementMap("帖子点击", "车源详情_点击刷新_货车")
        val TZDJ_CYXQDJSXGCC =
            SingleElementMap("帖子点击", "车源详情_点击刷新_工程车")
        val TZDJ_CYXQDJSXKC =
            SingleElementMap("帖子点击", "车源详情_点击刷新_客车")

        val TZDJ_YXTGTZDJLESC =
            SingleElementMap("帖子点击", "营销推广_帖子点击量_二手车")
        val TZDJ_YXTGTZDJLHC =
            SingleElementMap("帖子点击", "营销推广_帖子点击量_货车")
        val TZDJ_YXTGTZDJLGCC =
            SingleElementMap("帖子点击", "营销推广_帖子点击量_工程车")
        val TZDJ_YXTGTZDJLKC =
            SingleElementMap("帖子点击", "营销推广_帖子点击量_客车")

        val TZDJ_PTCYXQ_ESC =
            SingleElementMap("帖子点击", "普通车源详情_二手车")

    }
}
