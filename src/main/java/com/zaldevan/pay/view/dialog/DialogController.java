/*
 * Lists dialog operations for loading, paying, network and failure states and payment outcome
 * notices, with the same signatures as the matching display methods of PayAuthContract.View.
 */
package com.zaldevan.pay.view.dialog;

import com.zaldevan.pay.entry.PaymentAuthManager;

public interface DialogController {
    void showLoading();

    void hideLoading();

    void showNoCancelLoading();

    void hideNoCancelLoading();

    void hidePaying();

    void showPaying();

    void showNetworkError();

    void showPayFailError();

    void showPayExceptionDialog(String errorMessage, PaymentAuthManager.RRCPayReq req);

    void showPaymentFailNotice(String payNo, PaymentAuthManager.RRCPayReq req);

    void showPaymentSuccessNotice(PaymentAuthManager.RRCPayReq req);
}
