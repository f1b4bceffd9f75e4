/*
 * Opens other app screens through Router: each companion helper turns its inputs into a JSON
 * string, either with fastjson from a HashMap or with org.json's JSONObject, and sends it with a
 * target URI and an action name. The class holds no state, so the helpers can be called in any
 * order.
 */
package com.car.wuba.saas.mycenterlib.router

import car.wuba.saas.router.Router
import com.alibaba.fastjson.JSON
import com.car.wuba.saas.mycenterlib.common.ConfigUrl
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class JumpHelper {

    companion object {
        const val MainForPublish = "CarRouter://mainProvider/mainForPublish"
        const val MAIN_PAGE = "CarRouter://mainProvider/mainForMarket"
        const val JumpToHybridCommonActivity = "jumpToHybridCommonActivity"
        const val ACTION_WEB_RECHARGE = "jumpWebRecharge"

        fun goScanPage() {
            // The page path is passed as the action string, and no parameter payload is sent.
            Router.get().route(MAIN_PAGE, "/qr_code_scan_nativepage", null)
        }

        fun goOpenVipPage() {
            try {
                val openUrlMap = HashMap<String, String>()
                openUrlMap["url"] = ConfigUrl.OPEN_VIP_URL
                // The map holds only strings, so the flags go as "0" and "1".
                openUrlMap["isDestoryBeforePage"] = "0"
                openUrlMap["isNewContainer"] = "1"
                Router.get().route(MainForPublish, JumpToHybridCommonActivity, JSON.toJSONString(openUrlMap)).subscribe()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun goZhiNengKeFuPage(url: String) {
            val params = HashMap<String, String>()
            val map = HashMap<String, String>()
            params["url"] = url
            // The "map" entry is sent as an empty JSON object
            val qbParam = JSON.toJSONString(map)
            // The empty object is serialized first and stored as a string, so the outer JSON
            // carries "map":"{}" as an escaped string.
            params["map"] = qbParam
            Router.get().route("CarRouter://mainProvider/mainForWechat", "executeH5CommonJump", JSON.toJSONString(params))
        }

        fun goSettingPage() {
            Router.get().route("CarRouter://settingProvider/settingForMain", "startSetting", null)
        }

        fun goBangBangSJPage(url: String?, resourceCode: String?) {
            try {
                val jsonObject= JSONObject()
                // With org.json, putting a null value removes the key, so a null url or
                // resourceCode is left out of the payload.
                jsonObject.put("url",url)
                jsonObject.put("resourceCode",resourceCode)
                Router.get().route("CarRouter://wechatProvider/wechatForMain", "goBangBangSJPage",jsonObject.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

    }
}
