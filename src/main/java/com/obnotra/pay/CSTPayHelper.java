/*
 * Builds a payment request through chained setters and starts it with goPay. goPay returns without
 * action if the mode, order or context is null. Otherwise it copies the edit flag into Pay58 and
 * passes the order and callback to PaySDKClient for PAY_58 or to PaySDKRechargeClient for
 * RECHARGE_58. The order's class must fit the mode, because each client casts it to its own order
 * type.
 */
package com.obnotra.pay;

import android.content.Context;

import com.obnotra.pay.client.BasePayClient;
import com.obnotra.pay.client.PaySDKClient;
import com.obnotra.pay.client.PaySDKRechargeClient;
import com.obnotra.pay.order.BaseOrder;
import com.telnetor.sdk.api.Pay58;

public class CSTPayHelper {

    static {
        // Runs once when the class is loaded, so this balance type is set on Pay58 before any
        // helper can call goPay.
        Pay58.getInstance().setBalanceType("200");
    }

    private boolean editEnable = true; //是否可编辑
    private OnPayCallback callback;
    private PayType type; // 支付模式
    private BaseOrder order; //订单内容

    private CSTPayHelper() {
    }

    public static CSTPayHelper createHelper() {
        return new CSTPayHelper();
    }

    public CSTPayHelper payType(PayType type) {
        this.type = type;
        return this;
    }

    public CSTPayHelper order(BaseOrder order) {
        this.order = order;
        return this;
    }

    public CSTPayHelper editEnable(boolean enable) {
        this.editEnable = enable;
        return this;
    }

    public CSTPayHelper callback(OnPayCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 调用支付
     */
    public void goPay(Context context) {
        if (isIntercept(context)) {
            return;
        }

        Pay58.getInstance().setRechargeEditable(editEnable);
        BasePayClient client = getPayClient();
        if (client == null) {
            return;
        }
        client.startPay(context, order, callback);
    }

    /**
     * 获取支付客户端
     */
    private BasePayClient getPayClient() {
        BasePayClient client = null;
        // Reached only after isIntercept has passed, so type is non-null here and the switch
        // cannot throw on it.
        switch (type) {
            case PAY_58:
                client = new PaySDKClient();
                break;
            case RECHARGE_58:
                client = new PaySDKRechargeClient();
                break;
        }
        return client;
    }

    /**
     * 是否拦截调用支付过程
     */
    private boolean isIntercept(Context context) {
        return type == null || order == null || context == null;
    }

    /**
     * 支付方式
     * 1.58支付 2.58充值
     */
    public enum PayType {
        PAY_58, RECHARGE_58
    }
}
