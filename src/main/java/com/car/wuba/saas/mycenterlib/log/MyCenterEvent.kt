/*
 * Defines analytics event IDs for my-center entries, plus single-entry parameter maps that record
 * which entrance was used.
 */
package com.car.wuba.saas.mycenterlib.log

import car.wuba.com.analytics.analytics.model.SingleElementMap

class MyCenterEvent {
    object UV {
        /**
         *     充值
         */
        const val EVENT_ID_KE_YONG_ZI_JIN = "keyongzijin"

        /**
         *     我的扫一扫
         */
        const val EVENT_ID_SAO_YI_SAO = "saoyisao"

        /**
         *     我的在线客服
         */
        const val EVENT_ID_ZAI_XIAN_KE_FU = "zaixiankefu"

        /**
         *     我的设置
         */
        const val EVENT_ID_SHE_ZHI = "shezhi"

        /**
         * Each map pairs the fixed key entrance with a label from an event ID's comment above. For
         * example, 充值 matches EVENT_ID_KE_YONG_ZI_JIN.
         */
        val recharge = SingleElementMap<String, String>("entrance", "充值")

        val saoyisao = SingleElementMap<String, String>("entrance", "我的扫一扫")

        val zaixiankefu = SingleElementMap<String, String>("entrance", "我的在线客服")

        val shezhi = SingleElementMap<String, String>("entrance", "我的设置")
    }

}
