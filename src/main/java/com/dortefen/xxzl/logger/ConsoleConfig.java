package com.dortefen.xxzl.logger;

import android.util.Log;

/**
 * 输出到 logcat
 */
class ConsoleConfig extends LogConfig {
    @Override
    void write(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
