package com.dortefen.actionlog.client

import android.content.Context

import java.util.HashMap

/**
 * 事件埋点写入
 * */
interface IEventTrackingWriter {
    /**
     * 写入埋点数据
     * context: 上下文
     * eventId:  事件ID
     * pageId: 页面ID
     * moduleId: 模块ID
     * cate: 事件类型
     * jsonData: 数据
     * */
    fun write(
        context: Context,
        eventId: String,
        pageId: String,
        moduleId: String,
        cate: String,
        jsonData: HashMap<String, Any>
    )
}
