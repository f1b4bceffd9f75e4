/*
 * Holds analytics constants for the shouchexiansuo event: one event ID, plus label pairs each
 * built from a key and a value. Pairs under the "vip_goumai" key and pairs under the
 * "no_vip_goumai" key use the same button labels, so the key alone separates the two groups.
 */
package car.wuba.saas.clue.common

import car.wuba.com.analytics.analytics.model.SingleElementMap

class ClueEvent {
    object SHOUCHEXIANSUO {
        /**
         * This ID is shared by every pair declared below.
         */
        const val EVENT_ID = "shouchexiansuo"
        /**
         * The VIP group has nine entries, and this group's "套餐支付" pair has no counterpart under
         * the no_vip key.
         */
        val VIP_LJHQ =
            SingleElementMap("vip_goumai", "立即获取")
        val VIP_TCZF =
            SingleElementMap("vip_goumai", "套餐支付")
        val VIP_ZKLX =
            SingleElementMap("vip_goumai", "再考虑下")
        val VIP_QCZ =
            SingleElementMap("vip_goumai", "去充值")
        val VIP_DJYHQ =
            SingleElementMap("vip_goumai", "点击优惠券")
        val VIP_DJXS =
            SingleElementMap("vip_goumai", "点击线索")
        val VIP_DJYGM =
            SingleElementMap("vip_goumai", "点击已购买")
        val VIP_MSLX =
            SingleElementMap("vip_goumai", "马上联系")
        val VIP_CKQTXS =
            SingleElementMap("vip_goumai", "查看其它线索")
        /**
         * The non-VIP group has eight entries, each mirroring the VIP entry with the same suffix.
         */
        val NO_VIP_LJHQ =
            SingleElementMap("no_vip_goumai", "立即获取")
        val NO_VIP_ZKLX =
            SingleElementMap("no_vip_goumai", "再考虑下")
        val NO_VIP_QCZ =
            SingleElementMap("no_vip_goumai", "去充值")
        val NO_VIP_DJYHQ =
            SingleElementMap("no_vip_goumai", "点击优惠券")
        val NO_VIP_DJXS =
            SingleElementMap("no_vip_goumai", "点击线索")
        val NO_VIP_DJYGM =
            SingleElementMap("no_vip_goumai", "点击已购买")
        val NO_VIP_MSLX =
            SingleElementMap("no_vip_goumai", "马上联系")
        val NO_VIP_CKQTXS =
            SingleElementMap("no_vip_goumai", "查看其它线索")


    }
}
