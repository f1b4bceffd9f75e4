package car.wuba.saas.stock.event

import car.wuba.com.analytics.analytics.model.SingleElementMap

// Marketing analytics events: each nested object holds an event id and the
// entry-point ("入口") parameter maps sent with it.
class MarketingEvent {

    /**
     * Each nested object pairs one EVENT_ID with the "入口" maps logged alongside it, so a new entry
     * point is added here rather than built at the call site.
     */
    object ToolGCJ {
        const val EVENT_ID = "tool_gcj"
        val RK_KCGL = SingleElementMap("入口", "库存管理")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_SY = SingleElementMap("入口", "首页")
    }

    object ToolGXCX {
        const val EVENT_ID = "tool_gxcx"
        val RK_KCXQ = SingleElementMap("入口", "库存详情")
    }


    /**
     * RK_SY and RK_QBGN repeat ToolGCJ's values; each object keeps its own copies.
     */
    object TaskEveryday {
        const val EVENT_ID = "task_everyday"
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_GRZX = SingleElementMap("入口", "个人中心")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
    }


}
