package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's pay task (no Alipay app or service can be reached here): every payment
 * ends unpaid, as when the payer leaves Alipay without paying (resultStatus 6001).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Alipay's answer to an order string, in Alipay's own result format. */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={未支付};result={}";
    }
}
