/*
 * View contract for recharge. It covers progress, a double balance, order display, messages and
 * titled dialogs, submission with order id, amount, card and certification flag, toggling the
 * button, and success or failure signals.
 */
package com.telnetor.sdk.logic.recharge;

import com.telnetor.sdk.order.Order;

public class RechargeContract {
    public interface View2 {
        void showProgress();

        void setAmount(double balance);

        void showOrder(Order o);

        void showMessage(String msg);

        void showDialog(String title, String msg);

        void submitRecharge(String orderId, String amount, String card, boolean mCertificationStatus);

        void setButtonEnabled(boolean enabled);

        void hideProgress();

        void onRechargeSuccess();

        void onRechargeFailure();
    }
}
