/*
 * Single argument-free callback for a return action.
 */
package com.android.gmacs.record.listener;

public interface ReturnListener {
    void onReturn();
}
