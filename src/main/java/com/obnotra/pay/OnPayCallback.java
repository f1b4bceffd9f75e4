/*
 * Splits the single Pay58 result callback into success and failure hooks that subclasses
 * implement.
 */
package com.obnotra.pay;

import com.telnetor.sdk.base.api.Pay58ResultCallback;
import com.telnetor.sdk.base.common.PayResult;

public abstract class OnPayCallback implements Pay58ResultCallback {

    @Override
    public void pay58ResultCallback(PayResult result) {
        // Only a result code of exactly 0 counts as success; any other code, positive or negative,
        // goes to payFailCallback.
        if (result.result == 0) {
            //支付成功回调
            paySuccessCallback(result);
        } else {
            //支付异常回调
            payFailCallback(result);
        }
    }

    /**
     * 支付失败回调
     */
    protected abstract void payFailCallback(PayResult result);

    /**
     * 支付成功回调
     */
    protected abstract void paySuccessCallback(PayResult result);
}
