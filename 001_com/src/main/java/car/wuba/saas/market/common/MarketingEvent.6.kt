package car.wuba.saas.market.common

import car.wuba.com.analytics.analytics.model.SingleElementMap

/**
 * Groups analytics event constants: each nested object pairs one EVENT_ID with single key/value
 * parameter maps that are sent alongside that event id.
 */
class MarketingEvent {

    object MarketingJZ {
        const val EVENT_ID = "marketing_jz"
        /**
         * Keys and values are Chinese strings that are matched downstream by the analytics side,
         * so they must stay byte-for-byte identical when edited.
         */
        val RK_QBGN:SingleElementMap<String,String> =
            SingleElementMap("入口","全部功能")
        val RK_YXTGHC:SingleElementMap<String,String> =
            SingleElementMap("入口","营销推广_货车")
        val RK_YXTGGCC:SingleElementMap<String,String> =
            SingleElementMap("入口","营销推广_工程车")
        val RK_YXTGKC:SingleElementMap<String,String> =
            SingleElementMap("入口","营销推广_客车")
        /**
         * Entries for goods, engineering and passenger vehicles share a key and differ only in the
         * value suffix, so adding a vehicle type means adding one value per key.
         */
        val TZDJ_CYXQDJJZHC:SingleElementMap<String,String> =
            SingleElementMap("帖子点击","车源详情_点击精准_货车")
        val TZDJ_CYXQDJJZGCC:SingleElementMap<String,String> =
            SingleElementMap("帖子点击","车源详情_点击精准_工程车")
        val TZDJ_CYXQDJJZKC:SingleElementMap<String,String> =
            SingleElementMap("帖子点击","车源详情_点击精准_客车")
        val TZDJ_YXTGTZDJLHC:SingleElementMap<String,String> =
            SingleElementMap("帖子点击","营销推广_帖子点击量_货车")
        val TZDJ_YXTGTZDJLGCC:SingleElementMap<String,String> =
            SingleElementMap("帖子点击","营销推广_帖子点击量_工程车")
        val TZDJ_YXTGTZDJLKC:SingleElementMap<String,String> =
            SingleElementMap("帖子点击","营销推广_帖子点击量_客车")

    }
    object ESCCYXQMarketing {
        const val EVENT_ID = "ESCcyxqmarketing"
        val SYCZ_YXTSK :SingleElementMap<String,String> =
            SingleElementMap("商业操作","优先推送开")
        val SYCZ_YXTSG:SingleElementMap<String,String> =
            SingleElementMap("商业操作","优先推送关")
        val SYCZ_SX:SingleElementMap<String,String> =
            SingleElementMap("商业操作","刷新")
        val SYCZ_ZDK:SingleElementMap<String,String> =
            SingleElementMap("商业操作","置顶开")
        val SYCZ_LDTK:SingleElementMap<String,String> =
            SingleElementMap("商业操作","来电通开")
        val SYCZ_LDTG:SingleElementMap<String,String> =
            SingleElementMap("商业操作","来电通关")
        val SYCZ_JXK:SingleElementMap<String,String> =
            SingleElementMap("商业操作","精选开")
        val SYCZ_YXTG:SingleElementMap<String,String> =
            SingleElementMap("商业操作","营销推广")
    }

    object HCKCGCC {
        const val EVENT_ID = "HC_KC_GCC"
        /**
         * These values repeat ones in ESCCYXQMarketing on purpose, because the EVENT_ID differs;
         * merging them would report to the wrong event.
         */
        val SYCZ_LDTK :SingleElementMap<String,String> =
            SingleElementMap("商业操作","来电通开")
        val SYCZ_LDTG:SingleElementMap<String,String> =
            SingleElementMap("商业操作","来电通关")
        val SYCZ_SX:SingleElementMap<String,String> =
            SingleElementMap("商业操作","刷新")
        val SYCZ_JZK:SingleElementMap<String,String> =
            SingleElementMap("商业操作","精准开")
        val SYCZ_JZG:SingleElementMap<String,String> =
            SingleElementMap("商业操作","精准关")

    }
}
