package car.wuba.saas.stock.event

import car.wuba.com.analytics.analytics.model.SingleElementMap

// Nested MarketingYXTS and MarketingYXSX objects define event ids and the maps of
// entry, tap and promotion-monitor labels.
class MarketingEvent {

    /**
     * Each label is a SingleElementMap of one key and one value: the key names a group (entry,
     * post tap or promotion monitor) and the value names the screen and action, joined by an
     * underscore.
     */
    object MarketingYXTS {

        /**
         * Other event definitions must not reuse this id.
         */
        const val EVENT_ID = "marketing_yxts"

        val RK_SY = SingleElementMap("入口","首页")

        val RK_QBGN = SingleElementMap("入口","全部功能")

        val RK_YXTG = SingleElementMap("入口","营销推广")

        val RK_CYLBPLTS = SingleElementMap("入口","车源列表_批量推送")

        val TZDJ_CYLBDX = SingleElementMap("帖子点击","车源列表_多选")

        val TZDJ_CYLBQR = SingleElementMap("帖子点击","车源列表_确认")

        val TZDJ_CYXQYXK = SingleElementMap("帖子点击","车源详情_优先开")

        val TZDJ_CYXQYXG = SingleElementMap("帖子点击","车源详情_优先关")

        val TZDJ_YXTGTZDJL = SingleElementMap("帖子点击","营销推广_帖子点击量")

        val TZDJ_YXTGQR = SingleElementMap("帖子点击","营销推广_确认")

        val TGJK_CYXQTGTS = SingleElementMap("推广监控","车源详情_推广天数")

        val TGJK_CYXQKFQR = SingleElementMap("推广监控","车源详情_扣费确认")

        val TGJK_YXTGTGTS = SingleElementMap("推广监控","营销推广_推广天数")

        val TGJK_YXTGKFQR = SingleElementMap("推广监控","营销推广_扣费确认")

    }

    /**
     * Some labels repeat those in MarketingYXTS with the same text, but they belong here, so they
     * are reported under this object's EVENT_ID.
     */
    object MarketingYXSX {

        const val EVENT_ID = "marketing_yxsx"

        val RK_YXTG = SingleElementMap("入口","营销推广")

        val TZDJ_YXTGTZDJL = SingleElementMap("帖子点击","营销推广_帖子点击量")

        val TZDJ_YXTGQR = SingleElementMap("帖子点击","营销推广_确认")

        val TGJK_ZJTSXSJDXZ = SingleElementMap("推广监控","只今天刷新_时间点选中")

        val TGJK_DYXJSSJDXZ = SingleElementMap("推广监控","到优先结束_时间点选中")

    }

}
