package car.wuba.saas.market.common

import car.wuba.com.analytics.analytics.model.SingleElementMap

/**
 * Namespace only, with no state or members of its own. The nested object holds the shared event id
 * and the fixed maps that go with it.
 */
class MarketingEvent {

    // Event id and marketing map constants for UV tracking.
    object MarketingAllUV {
        /**
         * Being const, this value is copied into every caller when they are built, so callers in
         * other modules still send the old id until they are rebuilt. Every map below is meant to
         * be reported under this one id. Several maps use the same first argument, such as "营销推广",
         * "在线帖子管理" or "其他类别", so only the second string tells their entries apart. Keep each
         * second string unique within its first-argument group, or two entries will look the same
         * in the reported data. Change these literal texts only with care, since the stored values
         * are exactly these strings.
         */
        const val EVENT_ID = "marketing_all_UV"

        /**
         * 营销推广_首页_来电通
         */
        val YXTG_SYLDT: SingleElementMap<String, String> = SingleElementMap("营销推广", "首页_来电通")

        /**
         * 营销推广_首页_精选
         */
        val YXTG_SYJX: SingleElementMap<String, String> = SingleElementMap("营销推广", "首页_精选")

        /**
         * 营销推广_首页_优先推送
         */
        val YXTG_SYYXTS: SingleElementMap<String, String> = SingleElementMap("营销推广", "首页_优先推送")

        /**
         * 营销推广_推广车源
         */
        val YXTG_TGCY: SingleElementMap<String, String> = SingleElementMap("营销推广", "推广车源")

        /**
         * 营销推广_底导营销推广
         */
        val YXTG_DDYXTG: SingleElementMap<String, String> = SingleElementMap("营销推广", "底导营销推广")

        /**
         * 营销推广_全部功能_精准
         */
        val YXTG_QBGNJZ: SingleElementMap<String, String> = SingleElementMap("营销推广", "全部功能_精准")

        /**
         * 营销推广_全部功能_置顶
         */
        val YXTG_QBGNZD: SingleElementMap<String, String> = SingleElementMap("营销推广", "全部功能_置顶")

        /**
         * 营销推广_全部功能_优先推送
         */
        val YXTG_QBGNYXTS: SingleElementMap<String, String> = SingleElementMap("营销推广", "全部功能_优先推送")

        /**
         * 营销推广_全部功能_来电通
         */
        val YXTG_QBGNLDT: SingleElementMap<String, String> = SingleElementMap("营销推广", "全部功能_来电通")

        /**
         * 营销推广_全部功能_刷新
         */
        val YXTG_QBGNSX: SingleElementMap<String, String> = SingleElementMap("营销推广", "全部功能_刷新")

        /**
         * 营销推广_全部功能_精选
         */
        val YXTG_QBGNJX: SingleElementMap<String, String> = SingleElementMap("营销推广", "全部功能_精选")

        /**
         * 在线帖子管理_车源列表_批量推送
         */
        val ZXTZGL_CYLBPLTS: SingleElementMap<String, String> = SingleElementMap("在线帖子管理", "车源列表_批量推送")

        /**
         * 在线帖子管理_车源列表_来电通
         */
        val ZXTZGL_CYLBLDT: SingleElementMap<String, String> = SingleElementMap("在线帖子管理", "车源列表_来电通")

        /**
         * 在线帖子管理_底导刷新_二手车
         */
        val ZXTZGL_DDSXESC: SingleElementMap<String, String> = SingleElementMap("在线帖子管理", "底导刷新_二手车")

        /**
         * 在线帖子管理_底导优先推送_二手车
         */
        val ZXTZGL_DDYXTSESC: SingleElementMap<String, String> = SingleElementMap("在线帖子管理", "底导优先推送_二手车")

        /**
         * 在线帖子管理_底导更多推广_二手车
         */
        val ZXTZGL_DDGDTGESC: SingleElementMap<String, String> = SingleElementMap("在线帖子管理", "底导更多推广_二手车")

        /**
         * 在线帖子管理_帖子点击
         */
        val ZXTZGL_TZDJ: SingleElementMap<String, String> = SingleElementMap("在线帖子管理", "帖子点击")

        /**
         * 其他类别_底导刷新_工程车
         */
        val QTLB_DDSXGCC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导刷新_工程车")

        /**
         * 其他类别_底导精准_工程车
         */
        val QTLB_DDJZGCC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导精准_工程车")

        /**
         * 其他类别_底导来电通_工程车
         */
        val QTLB_DDLDTGCC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导来电通_工程车")

        /**
         * 其他类别_帖子点击_工程车
         */
        val QTLB_TZDJGCC: SingleElementMap<String, String> = SingleElementMap("其他类别", "帖子点击_工程车")

        /**
         * 其他类别_底导刷新_货车
         */
        val QTLB_DDSXHC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导刷新_货车")

        /**
         * 其他类别_底导精准_货车
         */
        val QTLB_DDJZHC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导精准_货车")

        /**
         * 其他类别_底导来电通_货车
         */
        val QTLB_DDLDTHC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导来电通_货车")

        /**
         * 其他类别_帖子点击_货车
         */
        val QTLB_TZDJHC: SingleElementMap<String, String> = SingleElementMap("其他类别", "帖子点击_货车")

        /**
         * 其他类别_底导刷新_客车
         */
        val QTLB_DDSXKC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导刷新_客车")

        /**
         * 其他类别_底导精准_客车
         */
        val QTLB_DDJZKC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导精准_客车")

        /**
         * 其他类别_底导来电通_客车
         */
        val QTLB_DDLDTKC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导来电通_客车")

        /**
         * 其他类别_帖子点击_客车
         */
        val QTLB_TZDJKC: SingleElementMap<String, String> = SingleElementMap("其他类别", "帖子点击_客车")
    }
}
