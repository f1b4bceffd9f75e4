/*
 * Sends every log line, whatever its priority or tag, to a FormatStrategy; the no-argument
 * constructor uses a PrettyFormatStrategy with its builder defaults.
 */
package com.dortefen.rn.common.log;

public class AndroidLogAdapter implements LogAdapter {

    private final FormatStrategy formatStrategy;

    public AndroidLogAdapter() {
        formatStrategy = PrettyFormatStrategy.newBuilder().build();
    }

    public AndroidLogAdapter(FormatStrategy formatStrategy) {
        this.formatStrategy = Utils.checkNotNull(formatStrategy);
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        // Accepts every priority and tag, so any filtering is left to the strategy.
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }

}
