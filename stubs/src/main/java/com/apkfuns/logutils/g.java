package com.apkfuns.logutils;

/**
 * Stand-in for LogUtils' config (logutils is not served; the code calls it by obfuscated names):
 * keeps the settings, on/off, tag, border, format and level.
 */
public class g {
    private static final g INSTANCE = new g();
    private boolean enabled;
    private String tag;
    private boolean border;
    private String format;
    private int level;

    public static g Ce() {
        return INSTANCE;
    }

    public g aX(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public g gs(String tag) {
        this.tag = tag;
        return this;
    }

    public g aY(boolean border) {
        this.border = border;
        return this;
    }

    public g gt(String format) {
        this.format = format;
        return this;
    }

    public g cW(int level) {
        this.level = level;
        return this;
    }
}
