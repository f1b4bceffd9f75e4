package car.wuba.saas.market.common

import car.wuba.com.analytics.analytics.model.SingleElementMap

// Nested objects MarketingLDT and MarketingJX hold the event ids and the entry-point parameter maps
// reported for marketing and vehicle-source pages.
class MarketingEvent {
    /**
     * Each entry map pairs the key "入口" with a page label; all constants here share that key, so a
     * report carries exactly one entry point alongside EVENT_ID.
     */
    object MarketingLDT {
        const val EVENT_ID = "marketing_ldt"

        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_YXTGESC = SingleElementMap("入口", "营销推广_二手车")
        val RK_YXTGHC = SingleElementMap("入口", "营销推广_货车")
        val RK_YXTGGCC = SingleElementMap("入口", "营销推广_工程车")
        val RK_YXTGKC = SingleElementMap("入口", "营销推广_客车")
        val RK_CYLB = SingleElementMap("入口", "车源列表")
        val RK_CYXQESC = SingleElementMap("入口", "车源详情_二手车")
        val RK_CYXQHC = SingleElementMap("入口", "车源详情_货车")
        val RK_CYXQGCC = SingleElementMap("入口", "车源详情_工程车")
        val RK_CYXQKC = SingleElementMap("入口", "车源详情_客车")
    }

    /**
     * MarketingJX repeats some labels from MarketingLDT but as separate instances, so the two
     * events can diverge independently.
     */
    object MarketingJX {
        const val EVENT_ID = "marketing_jx"

        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        /**
         * Unlike MarketingLDT, this label carries no vehicle-type suffix.
         */
        val RK_YXTG = SingleElementMap("入口", "营销推广")
        val RK_CYXQESC = SingleElementMap("入口", "车源详情_二手车")
    }
}
