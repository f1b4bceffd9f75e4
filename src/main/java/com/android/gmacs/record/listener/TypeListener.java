/*
 * Confirm and cancel actions that may throw; cancel also returns a boolean result.
 */
package com.android.gmacs.record.listener;

public interface TypeListener {
    void confirm() throws Exception;

    boolean cancel() throws Exception;
}
