package car.wuba.saas.market.common

import car.wuba.com.analytics.analytics.model.SingleElementMap

/**
 * Holds analytics constants only, grouped by event ID; each nested object pairs one event ID with
 * the single-key maps sent as its parameters.
 */
class MarketingEvent {

    /**
     * Entries share keys such as "入口" and differ only in value, so one event reports one choice
     * per key.
     */
    object MarketingYXTS {

        //事件ID
        const val EVENT_ID: String = "marketing_yxts"

        //入口区域
        val RK_SY: SingleElementMap<String, String> = SingleElementMap("入口", "首页")
        val RK_QBGN: SingleElementMap<String, String> = SingleElementMap("入口", "全部功能")
        val RK_YXTG: SingleElementMap<String, String> = SingleElementMap("入口", "营销推广")
        val RK_CYLBPLTS: SingleElementMap<String, String> = SingleElementMap("入口", "车源列表_批量推送")


        //帖子点击区域
        val TZDJ_CYLBDX: SingleElementMap<String, String> = SingleElementMap("帖子点击", "车源列表_多选")
        val TZDJ_CYLBQR: SingleElementMap<String, String> = SingleElementMap("帖子点击", "车源列表_确认")
        val TZDJ_CYXQYXK: SingleElementMap<String, String> = SingleElementMap("帖子点击", "车源详情_优先开")
        val TZDJ_CYXQYXG: SingleElementMap<String, String> = SingleElementMap("帖子点击", "车源详情_优先关")
        val TZDJ_YXTGTZDJL: SingleElementMap<String, String> = SingleElementMap("帖子点击", "营销推广_帖子点击量")
        val TZDJ_YXTGQR: SingleElementMap<String, String> = SingleElementMap("帖子点击", "营销推广_确认")

        //推广监控区域
        val TGJK_CYXQTGTS: SingleElementMap<String, String> = SingleElementMap("推广监控", "车源详情_推广天数")
        val TGJK_CYXQKFQR: SingleElementMap<String, String> = SingleElementMap("推广监控", "车源详情_扣费确认")
        val TGJK_YXTGTGTS: SingleElementMap<String, String> = SingleElementMap("推广监控", "营销推广_推广天数")
        val TGJK_YXTGKFQR: SingleElementMap<String, String> = SingleElementMap("推广监控", "营销推广_扣费确认")

    }


    /**
     * Reuses some values from MarketingYXTS, but they belong to a different event ID, so they are
     * declared again rather than shared.
     */
    object MarketingYXSX {
        //事件ID
        const val EVENT_ID: String = "marketing_yxsx"

        //入口区域
        val RK_YXTG: SingleElementMap<String, String> = SingleElementMap("入口", "营销推广")

        //帖子点击区域
        val TZDJ_YXTGTZDJL: SingleElementMap<String, String> = SingleElementMap("帖子点击", "营销推广_帖子点击量")
        val TZDJ_YXTGQR: SingleElementMap<String, String> = SingleElementMap("帖子点击", "营销推广_确认")
        //推广监控区域

        val TGJK_ZJTSXSJDXZ: SingleElementMap<String, String> =
            SingleElementMap("推广监控", "只今天刷新_时间点选中")
        val TGJK_DYXJSSJDXZ: SingleElementMap<String, String> =
            SingleElementMap("推广监控", "到优先结束_时间点选中")


    }

}
