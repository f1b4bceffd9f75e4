package car.wuba.saas.stock.event

import car.wuba.com.analytics.analytics.model.SingleElementMap

// The nested MarketingLDT and MarketingJX objects hold event IDs and the SingleElementMap
// parameter sets for their events.
class MarketingEvent {
    /**
     * Every RK_ value uses the same key, so each parameter set carries one entrance key with a
     * different value. The event sent under EVENT_ID is then told apart only by which entrance was
     * used.
     */
    object MarketingLDT {
        const val EVENT_ID = "marketing_ldt"
        private const val MARKETING_KEY_ENTRANCE = "入口"

        val RK_SY = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "首页")
        val RK_QBGN = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "全部功能")
        val RK_YXTGESC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "营销推广_二手车")
        val RK_YXTGHC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "营销推广_货车")
        val RK_YXTGGCC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "营销推广_工程车")
        val RK_YXTGKC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "营销推广_客车")
        val RK_CYLB = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "车源列表")
        val RK_CYXQESC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "车源详情_二手车")
        val RK_CYXQHC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "车源详情_货车")
        val RK_CYXQGCC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "车源详情_工程车")
        val RK_CYXQKC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "车源详情_客车")
    }

    object MarketingJX {
        const val EVENT_ID = "marketing_jx"
        /**
         * This duplicates the key in MarketingLDT because both constants are private. If the two
         * are edited separately, the two events will report the entrance under different keys.
         */
        private const val MARKETING_KEY_ENTRANCE = "入口"

        val RK_SY = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "首页")
        val RK_QBGN = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "全部功能")
        /**
         * MarketingJX has a single promotion entrance value, while MarketingLDT splits promotion
         * by vehicle type.
         */
        val RK_YXTG = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "营销推广")
        val RK_CYXQESC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "车源详情_二手车")
    }

}
