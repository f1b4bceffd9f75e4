/*
 * Declares a contract for supplying a session ID, setting its lifetime in seconds (nullable), and
 * initializing from the Application.
 */
package com.dortefen.actionlog.client

import android.app.Application

interface ISessionIDCreator {
    /**
     * 获取SessionID
     */
    fun getSessionID():String

    /**
     * 设置生命周期
     */
    fun setSessionIDSeconds(seconds : Long?)

    /**
     * 初始化
     */
    fun init(application: Application)
}
