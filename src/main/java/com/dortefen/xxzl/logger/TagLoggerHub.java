package com.dortefen.xxzl.logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 已注册的日志目的地；按 tag 给出记录器，一条日志写到每个打开的目的地
 */
class TagLoggerHub {
    private final List<LogConfig> configs = new CopyOnWriteArrayList<>();

    void register(LogConfig config) {
        for (LogConfig c : configs) {
            if (c.getClass() == config.getClass()) {
                configs.remove(c);
            }
        }
        configs.add(config);
    }

    TagLogger forTag(String tag) {
        return new TagLogger(tag, this);
    }

    void log(int priority, String tag, String message) {
        for (LogConfig c : configs) {
            if (c.enabled) {
                c.write(priority, tag, message);
            }
        }
    }
}
