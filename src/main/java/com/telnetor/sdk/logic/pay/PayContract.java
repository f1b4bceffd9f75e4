/*
 * View contract for payment. Besides progress, dialog and success or failure signals, the view
 * exposes its current order and pay type. It is also handed the amount TextView to bind, and
 * submitPayment carries a certification flag with the order id, amount and card.
 */
package com.telnetor.sdk.logic.pay;

import android.widget.TextView;

import com.telnetor.sdk.order.Order;

public class PayContract {
    public interface View2 {
        void showProgress();

        void bindAmountView(TextView amountTV);

        void showOrder(Order order);

        void submitPayment(String orderId, String amount, String card, boolean mCertificationStatus);

        void showPayDialog(String msg, String textProgress, boolean hasBankProgress);

        void hideProgress();

        void onPaySuccess();

        void onPayFailure();

        void finishPay();

        Order getOrder();

        String getPayType();
    }
}
