package car.wuba.saas.stock.event

import car.wuba.com.analytics.analytics.model.SingleElementMap

// Event IDs of the marketing tools, with the SingleElementMap constants used
// for their entry, list and operation labels.
class MarketingEvent {
    /**
     * One object per event ID; each SingleElementMap pairs a category label with one value, so
     * several constants share a key and differ only in value.
     */
    object YXGJWXYX {
        const val EVENT_ID = "yxgj_wxyx"

        //入口来源
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_CLXQ = SingleElementMap("入口", "车辆详情")
        val RK_ZXCLXQ = SingleElementMap("入口", "在线帖子车源详情")

        //列表
        val LB_ZZJGG = SingleElementMap("列表", "制作九宫格")
        val LB_ZZCLHB = SingleElementMap("列表", "制作车辆海报")
    }

    /**
     * Entry constants repeat those in YXGJWXYX as separate instances; reporting still uses this
     * object's own EVENT_ID.
     */
    object YXGjZZJQ {
        const val EVENT_ID = "yxgj_zzjq"

        //入口
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_CLXQ = SingleElementMap("入口", "车辆详情")

        //操作
        val CZ_CYDJ = SingleElementMap("操作", "车源点击")
        val CZ_BCBDY = SingleElementMap("操作", "保存并打印")
        val CZ_MBXZ = SingleElementMap("操作", "模板选择")
        val CZ_WZBJ = SingleElementMap("操作", "文字编辑")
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

    /**
     * Only entry labels are defined for this event; it has no list or operation constants.
     */
    object ToolWBCX {
        const val EVENT_ID = "tool_wbcx"

        //入口
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_KCGL = SingleElementMap("入口", "库存管理")
    }
}
