/*
 * Declares the two steps each pay client implements: converting a BaseOrder into an SDK Order and
 * starting the SDK flow with it.
 */
package com.obnotra.pay.client;

import android.content.Context;

import com.obnotra.pay.OnPayCallback;
import com.obnotra.pay.order.BaseOrder;
import com.telnetor.sdk.order.Order;

public abstract class BasePayClient {

    public abstract void startPay(Context mContext, BaseOrder order, OnPayCallback callback);

    protected abstract Order createOrder(BaseOrder order);
}
