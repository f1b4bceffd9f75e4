package car.wuba.saas.market.common

import car.wuba.com.analytics.analytics.model.SingleElementMap

/**
 * Analytics event ids with their fixed "入口" (entry) parameter values; each value is one key-value
 * pair, so an event carries one entry point.
 */
class MarketingEvent {

    object ToolGCJ {
        const val EVENT_ID = "tool_gcj"

        /**
         * Same value as TaskEveryday.RK_SY, kept separate per event.
         */
        val RK_SY = SingleElementMap("入口", "首页")

        val RK_QBGN = SingleElementMap("入口", "全部功能")

        val RK_KCGL = SingleElementMap("入口", "库存管理")
    }

    object TaskEveryday {
        const val EVENT_ID = "task_everyday"

        // 入口
        val RK_SY = SingleElementMap("入口", "首页")

        val RK_GRZX = SingleElementMap("入口", "个人中心")

        val RK_QBGN = SingleElementMap("入口", "全部功能")

    }
}
