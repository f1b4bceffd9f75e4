package com.solrino.buyerphone.event;

/**
 * The large-amount pay result screen asks the repayment screens to reload.
 */
public class PaymentRefreshEvent {
    public final boolean refresh;

    public PaymentRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
