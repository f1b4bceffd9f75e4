/*
 * Supplies app and device details, including a user-agent built from a string map.
 */
package com.talrator.rrc58_app_info

interface IInfoPlugin {
    fun isNetAvailable(): Boolean
    fun getDeviceId(): String
    fun getVersionName(): String
    fun getVersionCode(): Int
    fun buildUA(map: Map<String, String>): String
    fun getPackageName(): String
}
