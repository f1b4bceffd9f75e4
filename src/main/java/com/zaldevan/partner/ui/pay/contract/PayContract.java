/*
 * Pairs a View with a Presenter for two requests: fetching a PreOrderBean for an order id, and
 * checking whether a payment is the first one. Each request has a success and a failure callback,
 * and only the success ones carry data.
 */
package com.zaldevan.partner.ui.pay.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.paycenter.PreOrderBean;
import com.zaldevan.partner.widget.XTipDialog;

public interface PayContract {
    interface View extends BaseView {
        //获取预订单信息成功
        void getPreOrderSuccess(PreOrderBean preOrderBean);
        //获取预订单信息失败
        void getPreOrderFail();
        //判断是否第一次成功
        void checkIsFirstPaySuccesss(boolean isFirstPay);
        //判断是否第一次失败
        void checkIsFirstPayFail();
    }

    interface Presenter extends BasePresenter {
        void getPreOrder(String orderId, XTipDialog xTipDialog);
        void checkIsFirstPay();
    }
}
