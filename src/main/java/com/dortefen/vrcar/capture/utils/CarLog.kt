/*
 * Routes the capture module's log messages to WLog under one tag, with console output enabled only
 * when init is called with isDebug true.
 */
package com.dortefen.vrcar.capture.utils

import android.content.Context
import android.util.Log
import com.dortefen.wblog.WLog

class CarLog {
    companion object CarLogWriter {
        @JvmStatic
        fun init(context: Context, isDebug: Boolean) {
            WLog.init(context)
            WLog.setConsoleLogEnable(isDebug)
        }

        @JvmStatic
        fun error(message: String?) {
            // Null or empty messages are dropped without logging.
            if (message.isNullOrEmpty()) {
                return
            }
            WLog.e("[VRCarCapture]", 3, message!!)
        }

        @JvmStatic
        fun error(publicMsg: String?, privateMsg: String?) {
            errorWithThrowable(publicMsg, privateMsg, null)
        }

        @JvmStatic
        fun errorWithThrowable(publicMsg: String?, privateMsg: String?, throwable: Throwable?) {
            // Only privateMsg decides whether anything is logged; a null publicMsg is still
            // written as the text null.
            if (privateMsg.isNullOrEmpty()) return
            // With a null throwable the stack trace text is empty, which leaves a trailing space
            // on the message.
            WLog.e("[VRCarCapture]", 3, "$publicMsg $privateMsg ${Log.getStackTraceString(throwable)}")
        }

        @JvmStatic
        fun debug(message: String?) {
            if (message.isNullOrEmpty()) {
                return
            }
            WLog.d("[VRCarCapture]", 3, message!!)
        }

        @JvmStatic
        fun debug(publicMsg: String?, privateMsg: String?) {
            if (privateMsg.isNullOrEmpty()) return
            WLog.d("[VRCarCapture]", 3, "$publicMsg $privateMsg")
        }
    }

}
