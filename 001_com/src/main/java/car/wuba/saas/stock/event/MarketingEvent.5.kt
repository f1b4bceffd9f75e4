package car.wuba.saas.stock.event

import car.wuba.com.analytics.analytics.model.SingleElementMap

class MarketingEvent {

    /**
     * Every map in this object pairs with EVENT_ID "marketing_zd"; same-named fields in
     * MarketingSX hold the same pairs but belong to "marketing_sx", so import the right object.
     */
    object MarketingZD
    {
        // Keep in step with the value lists below; each object holds one event id and its allowed
        // key/value pairs.
        const val EVENT_ID = "marketing_zd"

    // 用户入口
        val RK_SY             = SingleElementMap<String,String>("入口", "首页")

        val RK_QBGN           = SingleElementMap<String,String>("入口", "全部功能")

        val RK_YXTG           = SingleElementMap<String,String>("入口", "营销推广")

    // 用户点击
        val TZDJ_CYXQESC      = SingleElementMap<String,String>("帖子点击", "车源详情_二手车")

        val TZDJ_YXTGTZDJL    = SingleElementMap<String,String>("帖子点击", "营销推广_帖子点击量")

        val TZDJ_PTCYXQ_ESC   = SingleElementMap<String,String>("帖子点击", "普通车源详情_二手车")

    }

    object MarketingSX
    {
        // Unlike MarketingZD, entries here are split per vehicle type by the string suffix.
        const val EVENT_ID = "marketing_sx"

    // 用户入口
        val RK_SY                   = SingleElementMap<String,String>("入口", "首页")

        val RK_QBGN                 = SingleElementMap<String,String>("入口", "全部功能")

        val RK_YXTGESC              = SingleElementMap<String,String>("入口", "营销推广_二手车")

        val RK_YXTGHC               = SingleElementMap<String,String>("入口", "营销推广_货车")

        val RK_YXTGGCC              = SingleElementMap<String,String>("入口", "营销推广_工程车")

        val RK_YXTGKC               = SingleElementMap<String,String>("入口", "营销推广_客车")



    // 用户点击
        val TZDJ_CYXQDJSXESC        = SingleElementMap<String,String>("帖子点击", "车源详情_点击刷新_二手车")

        val TZDJ_CYXQDJSXHC         = SingleElementMap<String,String>("帖子点击", "车源详情_点击刷新_货车")

        val TZDJ_CYXQDJSXGCC        = SingleElementMap<String,String>("帖子点击", "车源详情_点击刷新_工程车")

        val TZDJ_CYXQDJSXKC         = SingleElementMap<String,String>("帖子点击", "车源详情_点击刷新_客车")

        val TZDJ_YXTGTZDJLESC       = SingleElementMap<String,String>("帖子点击", "营销推广_帖子点击量_二手车")

        val TZDJ_YXTGTZDJLHC        = SingleElementMap<String,String>("帖子点击", "营销推广_帖子点击量_货车")

        val TZDJ_YXTGTZDJLGCC       = SingleElementMap<String,String>("帖子点击", "营销推广_帖子点击量_工程车")

        val TZDJ_YXTGTZDJLKC        = SingleElementMap<String,String>("帖子点击", "营销推广_帖子点击量_客车")

        // This value carries no vehicle-type suffix, matching MarketingZD.TZDJ_PTCYXQ_ESC exactly.
        val TZDJ_PTCYXQ_ESC         = SingleElementMap<String,String>("帖子点击", "普通车源详情_二手车")

    }
}
