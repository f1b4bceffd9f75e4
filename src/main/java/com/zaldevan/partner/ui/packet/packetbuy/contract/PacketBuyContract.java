/*
 * Declares the View and Presenter sides of packet purchase work: the Presenter fetches order or
 * packet details, pays from balance in two forms, starts a pre-order and changes default or
 * ordered packets. Four of these requests have success and failure callbacks in View, while the
 * modify requests report through result methods that take a boolean. Most requests that change
 * state take an XTipDialog. The balance-payment and pre-order failure callbacks carry both a
 * message and an integer error code.
 */
package com.zaldevan.partner.ui.packet.packetbuy.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.paycenter.PreOrderBean;
import com.zaldevan.partner.ui.packet.packetorder.bean.PacketOrderBean;
import com.zaldevan.partner.widget.XTipDialog;

public interface PacketBuyContract {
    interface View extends BaseView {
        void getPacketOrderDetailsSuccess(PacketOrderBean packetsInfoData);

        void getPacketOrderDetailsFail(String errMsg);

        void balancePaySuccess();

        void balancePayFail(String errMsg, int errorCode);

        void startPreOrderSuccess(PreOrderBean preOrderBean);

        void startPreOrderFail(String errMsg, int errorCode);

        void getPacketDetailSuccess(PacketOrderBean packetsInfoData);

        /**
         * Takes no arguments, unlike the other failure callbacks here, so no error text reaches
         * the View.
         */
        void getPacketDetailFail();
        //Non_Primary_Account
        void modifyDefaultPacketResult_No(boolean isSuccess);

        void modifyDefaultPacketResult_Yes(boolean isSuccess);

        /**
         * Carries both a success flag and a message, whereas the two default-packet result methods
         * carry only the flag.
         */
        void modifyPacketOrderResult(boolean isSuccess, String msg);

    }

    interface Presenter extends BasePresenter {
        void getPacketOrderDetails(String orderId, boolean showLoadingDialog);

        void balancePay(String orderId, String payType, String payCode, XTipDialog xTipDialog);

        /**
         * Unlike balancePay, takes separate walletPay and otherPay strings instead of a single
         * payCode.
         */
        void newBalancePay(String orderId, String payType, String walletPay, String otherPay, XTipDialog xTipDialog);

        void startPreOrder(String orderId, String payType, String otherPay, XTipDialog xTipDialog);

        void getPacketDetail(String packetId, String orderId, boolean showLoadingDialog);

        void modifyPacketOrder(String packetId, XTipDialog tipDialog);

        void modifyDefaultPacket(String orderId, String commonPacketId, XTipDialog tipDialog);
        //Non_Primary_Account
        void modifyDefaultPacket_No(String orderId, XTipDialog tipDialog);

        void modifyDefaultPacket_Yes(String commonPacketId, XTipDialog xTipDialog);

    }
}
