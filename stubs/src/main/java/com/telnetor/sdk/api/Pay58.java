package com.telnetor.sdk.api;

import android.app.Activity;

import com.telnetor.sdk.base.api.Pay58ResultCallback;
import com.telnetor.sdk.base.common.PayResult;
import com.telnetor.sdk.order.Order;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the payment SDK's entry point (no payment service can be reached here): it keeps
 * the settings the app makes and answers every payment and recharge as not paid.
 */
public class Pay58 {

    public static final int RESULT_UNPAID = -1;

    private static final Pay58 INSTANCE = new Pay58();

    private String balanceType;
    private boolean rechargeEditable = true;
    private boolean accountInformationAvailable = true;
    private final Map<String, Boolean> payEnable = new HashMap<>();

    public static Pay58 getInstance() {
        return INSTANCE;
    }

    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    public void setRechargeEditable(boolean editable) {
        this.rechargeEditable = editable;
    }

    public void setPayEnable(String way, boolean enable) {
        payEnable.put(way, enable);
    }

    public void setAccountInformationAvailable(boolean available) {
        this.accountInformationAvailable = available;
    }

    public void pay58(Activity activity, Order order, Pay58ResultCallback callback) {
        answerUnpaid(callback);
    }

    public void pay58Recharge(Activity activity, Order order, Pay58ResultCallback callback) {
        answerUnpaid(callback);
    }

    public void pay58Recharge(Activity activity, Order order, com.telnetor.sdk.api.Pay58ResultCallback callback) {
        PayResult result = unpaid();
        if (callback != null) {
            callback.pay58ResultCallback(result);
        }
    }

    /** The payment screens' close-button background; 0xffffffff keeps the screens' own. */
    public int getReturnBackground() {
        return 0xffffffff;
    }

    /** The payment screens' title background; 0xffffffff keeps the screens' own. */
    public int getTitleBackground() {
        return 0xffffffff;
    }

    public void release() {
        payEnable.clear();
    }

    private PayResult unpaid() {
        PayResult result = new PayResult();
        result.result = RESULT_UNPAID;
        result.message = "未支付";
        return result;
    }

    private void answerUnpaid(Pay58ResultCallback callback) {
        PayResult result = unpaid();
        if (callback != null) {
            callback.pay58ResultCallback(result);
        }
    }
}
