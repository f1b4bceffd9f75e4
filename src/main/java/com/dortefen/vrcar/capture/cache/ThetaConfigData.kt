package com.dortefen.vrcar.capture.cache

/**
 * Config entry of type "theta_config" carrying only a file name.
 */
class ThetaConfigData(val fileName: String): ConfigData("theta_config") {

}
