/*
 * Starts a Pay58 recharge: createOrder converts a RechargeOrder into an SDK Order, and startPay
 * passes it to pay58Recharge with the context as an Activity. If the conversion fails, createOrder
 * shows a toast and returns null, so startPay stops. If the SDK call fails, for example because
 * the context is not an Activity, startPay's catch shows a different toast.
 */
package com.obnotra.pay.client;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.obnotra.pay.OnPayCallback;
import com.obnotra.pay.order.BaseOrder;
import com.obnotra.pay.order.RechargeOrder;
import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.order.Order;

public class PaySDKRechargeClient extends BasePayClient {

    private Context context;

    @Override
    public void startPay(Context mContext, BaseOrder order, OnPayCallback callback) {
        // Stored before createOrder runs, because createOrder's catch block reads this field for
        // its toast.
        context = mContext;
        try {
            Order sdkOrder = createOrder(order);
            if (sdkOrder == null) {
                return;
            }
            // Uses the stored field rather than mContext; both refer to the same object here.
            Pay58.getInstance().pay58Recharge((Activity) context, sdkOrder, callback);
        } catch (Exception e) {
            Toast.makeText(context, "调起充值功能失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Order createOrder(BaseOrder order) {
        // A failed cast yields null, and startPay then submits nothing.
        Order sdkOrder = new Order();
        try {
            RechargeOrder rechargeOrder = (RechargeOrder) order;
            // Unlike PaySDKClient, this sets no sign, starttime, endtime, validPayTime or
            // balancePaid parameters and does not read payType, so the Pay58 pay switches are left
            // unchanged.
            sdkOrder.setParameter("orderMoney", rechargeOrder.getOrderMoney());
            sdkOrder.setParameter("productName", rechargeOrder.getProductName());
            sdkOrder.setParameter("productDesc", rechargeOrder.getProductDesc());
            sdkOrder.setParameter("accountType", rechargeOrder.getAccountType());
            sdkOrder.setParameter("payfrom", rechargeOrder.getPayfrom());
            sdkOrder.setParameter("merid", rechargeOrder.getMerid());
            sdkOrder.setParameter("notifyUrl", rechargeOrder.getNotifyUrl());
            sdkOrder.setParameter("extensionInfo", rechargeOrder.getExtensionInfo());
            sdkOrder.setParameter("buyAccountId", rechargeOrder.getBuyAccountId());
            sdkOrder.setParameter("cookie", rechargeOrder.getCookie());
            sdkOrder.setParameter("appid", rechargeOrder.getAppId());
            sdkOrder.setParameter("orderId", rechargeOrder.getOrderId());
            sdkOrder.setParameter("timeStamp",rechargeOrder.getTimeStamp());
            sdkOrder.setParameter("nonceStr",rechargeOrder.getNonceStr());
            sdkOrder.setParameter("baseSign",rechargeOrder.getBaseSign());
            sdkOrder.setParameter("cityId",rechargeOrder.getCityId());
            sdkOrder.setParameter("userTrueName", rechargeOrder.getUserTrueName());//商户用户的姓名
            sdkOrder.setParameter("userCreId", rechargeOrder.getUserCreId());//商户用户的身份证号
            sdkOrder.setParameter("limitPay", rechargeOrder.getLimitPay());//是否验证实名认证
            sdkOrder.setParameter("merchantFrom", rechargeOrder.getMerchantFrom());//商户来源
        } catch (Exception e) {
            // Reached for any exception from the cast, a getter or setParameter; the toast uses
            // the context field set by startPay, and the null return tells startPay to stop.
            Toast.makeText(context, "调起支付功能失败", Toast.LENGTH_LONG).show();
            return null;
        }
        return sdkOrder;
    }
}
