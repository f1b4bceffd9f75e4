package com.telnetor.sdk.base.common;

/** Stand-in for the payment SDK's result: 0 is paid, anything else is not. */
public class PayResult {
    public int result;
    public String message;
}
