package car.wuba.saas.market.common

import car.wuba.com.analytics.analytics.model.SingleElementMap

// Nested objects that give the analytics event IDs and the key-value maps reported with them.
class MarketingEvent {

    /**
     * Each object pairs one EVENT_ID with the maps sent alongside it; a map belongs only to its
     * own object's event, so RK_SY here and in YXGjZZJQ report under different IDs.
     */
    object YXGJWXYX {
        /**
         * Must match the ID the analytics backend expects; renaming it splits reports.
         */
        const val EVENT_ID = "yxgj_wxyx"

        // 入口
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_CLXQ = SingleElementMap("入口", "车辆详情")
        val RK_ZXCLXQ = SingleElementMap("入口", "在线帖子车源详情")

        // 列表
        val LB_ZZJGG = SingleElementMap("列表", "制作九宫格")
        val LB_ZZCLHB = SingleElementMap("列表", "制作车辆海报")
    }

    object YXGjZZJQ {
        const val EVENT_ID = "yxgj_zzjq"

        // 入口
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_CLXQ = SingleElementMap("入口", "车辆详情")

        // 操作
        val CZ_CYDJ = SingleElementMap("操作", "车源点击")
        val CZ_BCBDY = SingleElementMap("操作", "保存并打印")
        val CZ_MBXZ = SingleElementMap("操作", "模板选择")
        val CZ_WZBJ = SingleElementMap("操作", "文字编辑")

        /**
         * These keep the same "操作" key as the entries above; the value names which field was
         * edited.
         */
        val CZ_DM = SingleElementMap("操作", "店名")
        val CZ_CX = SingleElementMap("操作", "车型")
        val CZ_ESCJG = SingleElementMap("操作", "二手车价格")
        val CZ_XCJG = SingleElementMap("操作", "新车价格")
        val CZ_AJXXXS = SingleElementMap("操作", "按揭信息显示")
        val CZ_AJXXYC = SingleElementMap("操作", "按揭信息隐藏")
        val CZ_SF = SingleElementMap("操作", "首付")
        val CZ_YG = SingleElementMap("操作", "月供")
        val CZ_QR = SingleElementMap("操作", "确认")
    }


    object ToolWBCX {
        const val EVENT_ID = "tool_wbcx"

        // 入口
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_KCGL = SingleElementMap("入口", "库存管理")
    }
}
