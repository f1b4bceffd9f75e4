package com.dortefen.rn.config;

/**
 * RN模块日志处理接口，包括本地日志等
 */
public interface IWubaRNLogHandler {
    /**
     * 将RN模块的相关错误信息写入日志
     * @param callerClass,调用者
     * @param objects,信息摘要
     */
    void writeLog(Class<?> callerClass, Object... objects);
}
