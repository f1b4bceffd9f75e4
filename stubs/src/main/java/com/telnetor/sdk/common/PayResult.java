package com.telnetor.sdk.common;

/**
 * Stand-in for the payment SDK's result under its older package (the app's older screens import
 * it): 0 is paid, anything else is not.
 */
public class PayResult {
    public int result;
    public String message;
    /** The amount paid in cash, as the payment center reports it. */
    public String cashMoney;
}
