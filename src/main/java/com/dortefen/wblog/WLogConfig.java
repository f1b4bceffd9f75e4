package com.dortefen.wblog;

/** WLog's settings, made with {@link Builder}. */
public class WLogConfig {

    final boolean debugLogEnable;

    private WLogConfig(Builder builder) {
        this.debugLogEnable = builder.debugLogEnable;
    }

    public static class Builder {
        private boolean debugLogEnable;

        /** Also print each entry to the console (logcat). */
        public Builder setDebugLogEnable(boolean enable) {
            this.debugLogEnable = enable;
            return this;
        }

        public WLogConfig build() {
            return new WLogConfig(this);
        }
    }
}
