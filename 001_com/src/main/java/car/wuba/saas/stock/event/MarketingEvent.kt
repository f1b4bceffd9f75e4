package car.wuba.saas.stock.event

import car.wuba.com.analytics.analytics.model.SingleElementMap

/**
 * Holder for the event constants of the marketing feature; it has no state, and callers use only
 * its nested objects.
 */
class MarketingEvent {

    /**
     * 营销推广 所有的UV事件
     */
    object MarketingAllUV {
        /**
         * Event id under which every entry below is reported. Each entry is a SingleElementMap
         * whose first argument names the page group and whose second names the clicked element.
         * Renaming either string splits the existing statistics for that element.
         */
        const val EVENT_ID = "marketing_all_UV"

        /**
         * 首页来电通
         */
        val YXTG_SYLDT = SingleElementMap("营销推广", "首页_来电通")

        /**
         * 首页精选
         */
        val YXTG_SYJX = SingleElementMap("营销推广", "首页_精选")

        /**
         * 首页优先推送
         */
        val YXTG_SYYXTS = SingleElementMap("营销推广", "首页_优先推送")

        /**
         * 推广车源
         */
        val YXTG_TGCY = SingleElementMap("营销推广", "推广车源")

        /**
         * 底导营销推广
         */
        val YXTG_DDYXTG = SingleElementMap("营销推广", "底导营销推广")

        /**
         * 【全部功能】精准
         */
        val YXTG_QBGNJZ = SingleElementMap("营销推广", "全部功能_精准")

        /**
         * 【全部功能】置顶
         */
        val YXTG_QBGNZD = SingleElementMap("营销推广", "全部功能_置顶")

        /**
         * 【全部功能】优先推送
         */
        val YXTG_QBGNYXTS = SingleElementMap("营销推广", "全部功能_优先推送")

        /**
         * 【全部功能】来电通
         */
        val YXTG_QBGNLDT = SingleElementMap("营销推广", "全部功能_来电通")

        /**
         * 【全部功能】刷新
         */
        val YXTG_QBGNSX = SingleElementMap("营销推广", "全部功能_刷新")

        /**
         * 【全部功能】精选
         */
        val YXTG_QBGNJX = SingleElementMap("营销推广", "全部功能_精选")
        
        /**
         * 【在线帖子管理】车源列表 批量推送
         */
        val ZXTZGL_CYLBPLTS = SingleElementMap("在线帖子管理", "车源列表_批量推送")

        /**
         * 【在线帖子管理】车源列表 来电通
         */
        val ZXTZGL_CYLBLDT = SingleElementMap("在线帖子管理", "车源列表_来电通")

        /**
         * 【在线帖子管理】底导刷新二手车
         */
        val ZXTZGL_DDSXESC = SingleElementMap("在线帖子管理", "底导刷新_二手车")

        /**
         * 【在线帖子管理】底导优先推送二手车
         */
        val ZXTZGL_DDYXTSESC = SingleElementMap("在线帖子管理", "底导优先推送_二手车")

        /**
         * 【在线帖子管理】底导更多推广二手车
         */
        val ZXTZGL_DDGDTGESC = SingleElementMap("在线帖子管理", "底导更多推广_二手车")

        /**
         * 【在线帖子管理】帖子点击
         */
        val ZXTZGL_TZDJ = SingleElementMap("在线帖子管理", "帖子点击")

        /**
         * 【其他类别】底导刷新工程车
         */
        val QTLB_DDSXGCC = SingleElementMap("其他类别", "底导刷新_工程车")

        /**
         * 【其他类别】底导精准工程车
         */
        val QTLB_DDJZGCC = SingleElementMap("其他类别", "底导精准_工程车")

        /**
         * 【其他类别】底导来电通工程车
         */
        val QTLB_DDLDTGCC = SingleElementMap("其他类别", "底导来电通_工程车")

        /**
         * 【其他类别】帖子点击工程车
         */
        val QTLB_TZDJGCC = SingleElementMap("其他类别", "帖子点击_工程车")

        /**
         * 【其他类别】底导刷新货车
         */
        val QTLB_DDSXHC = SingleElementMap("其他类别", "底导刷新_货车")

        /**
         * 【其他类别】底导精准货车
         */
        val QTLB_DDJZHC = SingleElementMap("其他类别", "底导精准_货车")

        /**
         * 【其他类别】底导来电通货车
         */
        val QTLB_DDLDTHC = SingleElementMap("其他类别", "底导来电通_货车")

        /**
         * 【其他类别】帖子点击货车
         */
        val QTLB_TZDJHC = SingleElementMap("其他类别", "帖子点击_货车")

        /**
         * 【其他类别】底导刷新客车
         */
        val QTLB_DDSXKC = SingleElementMap("其他类别", "底导刷新_客车")

        /**
         * 【其他类别】底导精准客车
         */
        val QTLB_DDJZKC = SingleElementMap("其他类别", "底导精准_客车")

        /**
         * 【其他类别】底导来电通客车
         */
        val QTLB_DDLDTKC = SingleElementMap("其他类别", "底导来电通_客车")

        /**
         * 【其他类别】帖子点击客车
         */
        val QTLB_TZDJKC = SingleElementMap("其他类别", "帖子点击_客车")
    }

}
