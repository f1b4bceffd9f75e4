/*
 * Callback contract that delivers an integer result code with a message.
 */
package com.dortefen.certify.logic.dynamic

public interface AliFaceCallback {
    /**
     * 回调阿里的返回数据
     */
    public fun aliFaceData(code: Int, message: String)
}
