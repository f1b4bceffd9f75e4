package com.dortefen.xxzl.logger;

/**
 * 交给 WriterThread 写入日志文件
 */
class DiskConfig extends LogConfig {
    @Override
    void write(int priority, String tag, String message) {
        WriterThread.enqueue(priority + "/" + tag + ": " + message);
    }
}
