/*
 * Pairs a View with a Presenter for listing packets, fetching a transfer fee and submitting a
 * packet order. The isLoadMore flag given to getPacketList appears again on both list callbacks,
 * so the View can tell which kind of load finished. Failures pass an error code as a string.
 */
package com.zaldevan.partner.ui.packet.packetmanager.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.account.accountaddmain.bean.SimpleUserInfo;
import com.zaldevan.partner.ui.packet.packetmanager.bean.PacketDetailsBean;
import com.zaldevan.partner.ui.packet.packetorder.bean.PacketOrderBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;

public interface PacketManagerContract {
    interface View extends BaseView {
        void getPacketListSuccess(List<PacketDetailsBean> dataList, boolean isLoadMore);

        void getPacketListFail(String errCode, boolean isLoadMore);

        void showTransferFee(String fee);

        void submitPacketOrderSuccess(PacketOrderBean packetOrderBean);

        void submitPacketOrderFail(String errCode);
    }

    interface Presenter extends BasePresenter {
        void getPacketList(boolean isLoadMore);

        void requestTransferFee();

        /**
         * Every id and flag is an int here, whereas PacketBuyContract passes packet ids as
         * strings.
         */
        void submitPacketOrder(int packetId, int orderType, int isProxy, int couponId, XTipDialog xTipDialog);

        /**
         * Returns a value directly, unlike the other Presenter methods, which all return void.
         */
        SimpleUserInfo getSimpleUserInfo();
    }
}
