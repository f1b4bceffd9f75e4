package com.dortefen.xxzl.logger;

/**
 * 一个日志输出目的地（控制台或磁盘）的开关
 */
abstract class LogConfig {
    boolean enabled;

    public LogConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    abstract void write(int priority, String tag, String message);
}
