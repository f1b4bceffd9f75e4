/*
 * Callback contract passing a type string, an integer code and a message.
 */
package com.dortefen.certify.logic.dynamic

/**
 * 动态组件中调用原有的Activity的接口
 */
public interface ActivityDynamicDataCallback {
    public fun dynamicData(type: String, code: Int, message: String)
}
