/*
 * Single-method callback delivering a final integer code and message to its implementer.
 */
package com.dortefen.certify.logic.dynamic

/**
 * 活体结束，返回核身结果
 */
public interface DynamicDataCallback {

    public fun dynamic(code: Int, message: String)
}
