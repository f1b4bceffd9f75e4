/*
 * Starts a Pay58 payment: startPay converts a PayOrder into an SDK Order keyed by parameter name,
 * then calls pay58 with the context as an Activity and the caller's callback. Any exception from
 * the conversion or the call is caught in startPay and shown as a long toast instead of reaching
 * the caller. This includes a context that is not an Activity and an order that is not a PayOrder.
 */
package com.obnotra.pay.client;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obnotra.pay.Config;
import com.obnotra.pay.OnPayCallback;
import com.obnotra.pay.order.BaseOrder;
import com.obnotra.pay.order.PayOrder;
import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.order.Order;

public class PaySDKClient extends BasePayClient {

    /**
     * Kept so the catch block in startPay can show its toast with the same context.
     */
    private Context context;

    @Override
    public void startPay(Context mContext, BaseOrder order, OnPayCallback callback) {
        context = mContext;
        try {
            Order sdkOrder = createOrder(order);
            // If the cast or this call throws, the caller learns of it only through the toast,
            // since the catch block does not invoke the callback.
            Pay58.getInstance().pay58((Activity) mContext, sdkOrder, callback);
        } catch (Exception e) {
            Toast.makeText(context, "调起支付功能失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Order createOrder(BaseOrder order) {
        // Created before the try. If building it fails, the exception is rethrown, so startPay
        // shows its failure toast once and does not submit a partial Order.
        Order sdkOrder = new Order();
        try {
            // Throws ClassCastException when a RechargeOrder or a plain BaseOrder is passed, for
            // example when PAY_58 is chosen for a recharge order.
            PayOrder payOrder = (PayOrder) order;
            // Nothing here checks any value, so getters that return null are passed straight into
            // setParameter.
            sdkOrder.setParameter("appid", payOrder.getAppId());
            sdkOrder.setParameter("buyAccountId", payOrder.getBuyAccountId());
            sdkOrder.setParameter("accountType", payOrder.getAccountType());
            sdkOrder.setParameter("merid", payOrder.getMerid());
            sdkOrder.setParameter("orderId", payOrder.getOrderId());
            sdkOrder.setParameter("orderMoney", payOrder.getOrderMoney());
            sdkOrder.setParameter("productName", payOrder.getProductName());
            sdkOrder.setParameter("productDesc", payOrder.getProductDesc());
            sdkOrder.setParameter("starttime", payOrder.getStarttime());
            sdkOrder.setParameter("endtime", payOrder.getEndtime());
            sdkOrder.setParameter("payfrom", payOrder.getPayfrom());
            sdkOrder.setParameter("notifyUrl", payOrder.getNotifyUrl());
            sdkOrder.setParameter("validPayTime", payOrder.getValidPayTime());
            sdkOrder.setParameter("extensionInfo", payOrder.getExtensionInfo());
            sdkOrder.setParameter("balancePaid", payOrder.getBalancePaid());
            sdkOrder.setParameter("sign", payOrder.getSign());
            sdkOrder.setParameter("cookie", payOrder.getCookie());
            sdkOrder.setParameter("cityId", payOrder.getCityId());
            sdkOrder.setParameter("timeStamp",payOrder.getTimeStamp());
            sdkOrder.setParameter("nonceStr",payOrder.getNonceStr());
            sdkOrder.setParameter("baseSign",payOrder.getBaseSign());
            sdkOrder.setParameter("userTrueName", payOrder.getUserTrueName()); //商户用户的姓名
            sdkOrder.setParameter("userCreId", payOrder.getUserCreId());//商户用户的身份证号
            sdkOrder.setParameter("limitPay", payOrder.getLimitPay());//是否验证实名认证
            sdkOrder.setParameter("merchantFrom", payOrder.getMerchantFrom());//商户来源
            //支付方式
            //getPayType  可包含 alipay、wechat、yu_e_pay，允许组合
            String payType = payOrder.getPayType();
            // Example: "alipay,yu_e_pay" enables alipay, disables wechat and marks account
            // information available. A null or empty payType skips all three calls and leaves the
            // Pay58 switches as they were.
            if (!TextUtils.isEmpty(payType)) {
                Pay58.getInstance().setPayEnable("alipay", payType.contains("alipay"));
                Pay58.getInstance().setPayEnable("wechat", payType.contains("wechat"));
                Pay58.getInstance().setAccountInformationAvailable(payType.contains(Config.BLANCE_PAY));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return sdkOrder;
    }
}
