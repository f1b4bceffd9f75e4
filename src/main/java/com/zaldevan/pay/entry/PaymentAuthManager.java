package com.zaldevan.pay.entry;

import java.io.Serializable;

/**
 * Entry of the payment flow; RRCPayReq is the payment request the pay screen's dialogs report on.
 */
public class PaymentAuthManager {

    public static class RRCPayReq implements Serializable {
    }
}
