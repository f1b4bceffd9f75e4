/*
 * Couples a payment presenter with its view: the presenter is attached to a view, given an order,
 * lists and selects pay types, and takes results from WeChat, an Intent or applet callbacks, while
 * the view shows loading, paying and error states and the final notices.
 */
package com.zaldevan.pay.presenter;

import android.app.Activity;
import android.content.Intent;

import com.zaldevan.pay.entry.PaymentAuthManager;
import com.zaldevan.pay.paytype.PayOrder;
import com.zaldevan.pay.paytype.PayTypeInfo;
import com.zaldevan.pay.paytype.applet.AppletCallbackMessage;

import java.util.List;

public interface PayAuthContract {

    interface Presenter {
        void attachView(View view);

        void detachView();

        void getPayTypeList();

        void checkedPayType(PayTypeInfo payTypeInfo);

        void setPayOrder(PayOrder payOrder);

        //接受微信回调
        void onWXPayResult(int errCode, String errMsg);

        /**
         * Takes the result as an Intent, unlike the code-and-message WeChat callback.
         */
        void onAcPayResult(Intent data);

        void onAppletPayResult(AppletCallbackMessage appletCB);

        void onPayBtnClick();
    }

    interface View {
        void showLoading();

        void hideLoading();

        void showNoCancelLoading();

        void hideNoCancelLoading();

        void setPayBtnEnable(boolean enable);

        void refreshPayTypeList(List<PayTypeInfo> payTypeList);

        void hidePaying();

        void showPaying();

        void showNetworkError();

        void showPayFailError();

        Activity getActivity();

        void enterBankCardPayPage();

        /**
         * The failure notice also carries the payment number; the success notice gets only the
         * request.
         */
        void showPaymentFailNotice(String payNo, PaymentAuthManager.RRCPayReq req);
        void showPaymentSuccessNotice(PaymentAuthManager.RRCPayReq req);
        void showPayExceptionDialog(String errorMessage, PaymentAuthManager.RRCPayReq req);
    }
}
