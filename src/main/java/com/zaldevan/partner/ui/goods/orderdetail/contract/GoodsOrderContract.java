/*
 * Links an order detail view with a presenter that cancels orders, loads details by id and type,
 * and starts a prepay; the view gets detail results, a combined modify result, prepay outcomes and
 * a balance-pay signal.
 */
package com.zaldevan.partner.ui.goods.orderdetail.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.paycenter.PreOrderBean;
import com.zaldevan.partner.ui.goods.orderdetail.bean.GoodsOrderBean;
import com.zaldevan.partner.widget.XTipDialog;

public interface GoodsOrderContract {

    interface View extends BaseView {

        void getOrderDetailSuccess(GoodsOrderBean data);

        void getOrderDetailFail(String errorMessage);

        /**
         * One callback reports both outcomes: the boolean gives the result and the string carries
         * the error message.
         */
        void modifyOrderResult(boolean b, String errorMessage);

        void startPrePayOrderSuccess(PreOrderBean data);

        void startPrePayOrderFaild();

        void balancePaySuccess();
    }

    interface Presenter extends BasePresenter {

        void cancelOrder(String orderId, XTipDialog tipDialog);

        void getOrderDetail(String orderId, String type);

        /**
         * The amount is a String, so any parsing or format rules for money are left to the
         * implementation.
         */
        void startPrePayOrder(String orderId, String type, String money);
    }

}
