/*
 * Wraps WLog so callers can log by level with a fixed category of 0, once initWLog has configured
 * it. bigLog measures long messages in UTF-8 bytes and splits them into pieces, sending each piece
 * through WLog.d.
 */
package com.talrator.rrc58_wlog

import android.content.Context
import android.util.Log
import com.dortefen.wblog.WLog
import com.dortefen.wblog.WLogConfig

private const val ONCE_MAX_PRINT_LOG: Int = 4000
/**
 * Caps the number of pieces per bigLog call, so bytes beyond 15 pieces of 4000 are not logged.
 */
private const val MAX_PAGE: Int = 15
private const val CATE_GORY: Int = 0

object CLogAdapter {

    /**
     * 初始化WLog配置
     *
     * @param context 应用的context
     */
    fun initWLog(context: Context?, open: Boolean) {
        WLog.init(
            context,
            WLogConfig.Builder()
                .setDebugLogEnable(open)
                .build()
        )
    }

    fun v(tag: String?, msg: String?) {
        WLog.v(tag, CATE_GORY, msg);
    }

    fun i(tag: String?, msg: String?) {
        WLog.i(tag, CATE_GORY, msg)
    }

    fun d(tag: String?, msg: String?) {
        WLog.d(tag, CATE_GORY, msg)
    }

    fun w(tag: String?, msg: String?) {
        WLog.w(tag, CATE_GORY, msg)
    }

    fun e(tag: String?, msg: String?) {
        WLog.e(tag, CATE_GORY, msg)
    }

    fun saveUserInfo(vararg info: String) {
        WLog.saveUserInfo(*info)
    }

    fun bigLog(tag: String?, msg: String?) {
        wlogWaper(tag, msg) { c_tag: String, category: Int, c_msg: String ->
            WLog.d(c_tag, category, c_msg)
        }
    }

    private fun wlogWaper(
        tag: String?,
        msg: String?,
        clog: (String, Int, String) -> Unit
    ) {
        // A null tag, or a null or empty message, logs nothing.
        if (msg == null || msg.isEmpty() || tag == null) return
        var data: ByteArray? = null
        try {
            data = msg.toByteArray()
        } catch (e: Exception) {
            e(
                "cheetah",
                "日志切割崩溃 - " + Log.getStackTraceString(e)
            )
        }
        if (data == null || data.isEmpty()) return

        val length = data.size
        // Messages of up to 4006 bytes go out whole. For example, 10000 bytes become pieces of
        // 4000, 4000 and 2000.
        if (length <= ONCE_MAX_PRINT_LOG + 6) clog.invoke(tag, CATE_GORY, msg)
        else {
            var index = 0 // 打印的起始位置
            var count: Int // 每行打印的长度
            var i = 0
            while (true) {
                if (++i > MAX_PAGE) {
                    break
                }
                // After the last piece, count is 0, so the recursive call returns on the empty
                // string and the index check ends the loop.
                count = Math.min(length - index, ONCE_MAX_PRINT_LOG)
                // Each piece passes back through this method, so it is checked against the size
                // limit again before it is logged.
                wlogWaper(
                    tag,
                    String(data, index, count),
                    clog
                )
                if (index == length) {
                    break
                }
                index += count
            }
        }
    }
}
