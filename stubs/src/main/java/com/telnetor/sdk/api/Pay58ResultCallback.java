package com.telnetor.sdk.api;

import com.telnetor.sdk.common.PayResult;

/** Stand-in for the payment SDK's older (deprecated) result callback. */
public interface Pay58ResultCallback {
    void pay58ResultCallback(PayResult result);
}
