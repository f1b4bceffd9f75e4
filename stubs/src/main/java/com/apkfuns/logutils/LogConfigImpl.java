package com.apkfuns.logutils;

/**
 * Stand-in for LogUtils' config (logutils is not served):
 * keeps the settings, on/off, tag, border, format and level.
 */
public class LogConfigImpl {
    private static final LogConfigImpl INSTANCE = new LogConfigImpl();
    private boolean enabled;
    private String tag;
    private boolean border;
    private String format;
    private int level;

    public static LogConfigImpl getInstance() {
        return INSTANCE;
    }

    public LogConfigImpl configAllowLog(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public LogConfigImpl configTagPrefix(String tag) {
        this.tag = tag;
        return this;
    }

    public LogConfigImpl configShowBorders(boolean border) {
        this.border = border;
        return this;
    }

    public LogConfigImpl configFormatTag(String format) {
        this.format = format;
        return this;
    }

    public LogConfigImpl configLevel(int level) {
        this.level = level;
        return this;
    }
}
