/*
 * Wraps one WebSocket connection: initWebSocket takes an Activity and the callback for its events.
 */
package com.solrino.buyerphone.okhttp.socket

import android.app.Activity

interface IWebSocketManager {

    fun send(text: String)

    fun close()

    fun initWebSocket(context: Activity, callBack: UxinWebSocketCallBack)


}
