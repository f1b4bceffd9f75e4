package com.telnetor.sdk.base.common;

/**
 * Stand-in for the payment SDK's result: 0 is paid, anything else is not. The same result as the
 * older package's, so one answer reaches both kinds of callback.
 */
public class PayResult extends com.telnetor.sdk.common.PayResult {
}
