/*
 * Passes every log call unchanged to a required FormatStrategy and accepts all priorities and
 * tags; a null strategy fails at construction with NullPointerException from
 * Objects.requireNonNull.
 */
package com.dortefen.rn.common.log;

public class DiskLogAdapter implements LogAdapter {

    private final FormatStrategy formatStrategy;

    public DiskLogAdapter(FormatStrategy formatStrategy) {
        this.formatStrategy = java.util.Objects.requireNonNull(formatStrategy);
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }

}
