/*
 * Receives connection lifecycle events and incoming text from the socket passed to initWebSocket.
 */
package com.solrino.buyerphone.okhttp.socket

interface UxinWebSocketCallBack {

    fun onMessage(text: String)

    fun onError(t: Throwable)

    fun onOpen()

    fun onClose()

    fun onStart()


}
