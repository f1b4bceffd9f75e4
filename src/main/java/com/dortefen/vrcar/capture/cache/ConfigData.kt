/*
 * Base type that tags each cached config with a dataType name.
 */
package com.dortefen.vrcar.capture.cache

open class ConfigData(val dataType: String) {

}
