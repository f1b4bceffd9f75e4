/*
 * Pairs a View with a Presenter for a packet order list. The isLoadMore flag given to
 * getPacketOrderList appears again on both callbacks, and failures carry an error code as a
 * string.
 */
package com.zaldevan.partner.ui.packet.packetorder.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.packet.packetorder.bean.PacketOrderBean;

import java.util.List;

public interface PacketOrderContract {
    interface View extends BaseView {
        void getPacketOrderListSuccess(List<PacketOrderBean> dataList, boolean isLoadMore);

        void getPacketOrderListFail(String errCode,boolean isLoadMore);
    }

    interface Presenter extends BasePresenter {
        void getPacketOrderList(boolean isLoadMore);
    }

}
