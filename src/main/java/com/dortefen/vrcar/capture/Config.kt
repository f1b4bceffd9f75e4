/*
 * Holds the settings a caller fills in before using the capture code: credentials, logging,
 * service environment, pad volume and brightness values, and a JPEG quality that is kept in range
 * on every assignment.
 */
package com.dortefen.vrcar.capture

class Config(var appID: Int?, var appKey: String?, var appSecret: String?) {

    var debugLog: Boolean? = false

    var environment: VRCarEnv = VRCarEnv.ONLINE

    /**
     * pad电脑设备号，电脑给pad推音频的音量 0-100
     */
    var volume: Int = 30

    /**
     * 选车仪pad厂商环境光亮度最大值
     */
    var luminosity: Int = 0

    /**
     * pad厂商屏幕亮度改变value 0-100
     */
    var screenBrightness: Int = 60

    /**
     * 图片质量 50~100 低于50按50传递，高于100按100传递，默认80
     */
    var jpegQuality: Int = 80
        set(value) {
            // Clamps the value into 50..100, so 30 is stored as 50, 120 as 100, and 80 is kept as
            // is.
            var data = value
            if (data < 50) {
                data = 50
            } else if (data > 100) {
                data = 100
            }
            field = data
        }

    override fun toString(): String {
        // Leaves appSecret out, as this text goes to the logs.
        return "Config(appID=$appID, appKey=$appKey, debugLog=$debugLog, environment=$environment, volume=$volume, luminosity=$luminosity, screenBrightness=$screenBrightness, jpegQuality=$jpegQuality)"
    }

}
