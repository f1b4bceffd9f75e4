package com.evnero.homemodule.pojo;

/**
 * One of the dealer's free orders: a car source he asked to have refunded under the free-order rule,
 * when he asked, the amount, its status (0 under review, 1 granted, 2 refused) and why it was refused.
 */
public class FreeOrderBean {
    public String carName;
    public String applyTime;
    public String amount;
    public int status;
    public String reason;
}
