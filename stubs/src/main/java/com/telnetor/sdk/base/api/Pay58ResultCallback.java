package com.telnetor.sdk.base.api;

import com.telnetor.sdk.base.common.PayResult;

/** Stand-in for the payment SDK's result callback. */
public interface Pay58ResultCallback {
    void pay58ResultCallback(PayResult result);
}
