/*
 * Writes an action statistics log from page, action, an extra map and varargs strings.
 */
package com.dortefen.rn.config;

import java.util.HashMap;

/**
 * RN模块统计日志接口
 */
public interface IWubaActionLogHandler {
    void writeActionLog(String pageType,String pageName, String actionType, HashMap<String, Object> map, String... ozs);
}
