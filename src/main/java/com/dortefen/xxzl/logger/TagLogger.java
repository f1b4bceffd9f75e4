package com.dortefen.xxzl.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一个 tag 的记录器：带参数的消息按 String.format 格式化
 */
class TagLogger {
    private final String tag;
    private final TagLoggerHub hub;

    TagLogger(String tag, TagLoggerHub hub) {
        this.tag = tag;
        this.hub = hub;
    }

    private void log(int priority, String message, Object... args) {
        String text = message == null ? "null" : (args == null || args.length == 0 ? message : String.format(message, args));
        hub.log(priority, tag, text);
    }

    void verbose(String message, Object... args) {
        log(Logger.VERBOSE, message, args);
    }

    void debug(String message, Object... args) {
        log(Logger.DEBUG, message, args);
    }

    void debug(Object object) {
        log(Logger.DEBUG, String.valueOf(object));
    }

    void info(String message, Object... args) {
        log(Logger.INFO, message, args);
    }

    void warn(String message, Object... args) {
        log(Logger.WARN, message, args);
    }

    void error(Throwable throwable, String message, Object... args) {
        String text = message == null ? "null" : (args == null || args.length == 0 ? message : String.format(message, args));
        if (throwable != null) {
            text = text + "\n" + Log.getStackTraceString(throwable);
        }
        hub.log(Logger.ERROR, tag, text);
    }

    void wtf(String message, Object... args) {
        log(Logger.ASSERT, message, args);
    }

    void xml(String xml) {
        log(Logger.DEBUG, xml);
    }

    void json(String json) {
        String text = json;
        try {
            String t = json.trim();
            text = t.startsWith("[") ? new JSONArray(t).toString(2) : new JSONObject(t).toString(2);
        } catch (Exception ignored) {
        }
        log(Logger.DEBUG, text);
    }
}
