/*
 * Declares one request for a packet detail list, filtered by user key, customer status and packet
 * id, with a success list or a no-data error callback.
 */
package com.zaldevan.partner.ui.packet.detail.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.packet.detail.bean.PacketDetailBean;

import java.util.List;

public interface PacketDetailListContract {

    interface Presenter extends BasePresenter {

        void getPacketDetailList(String usrKey, int custStatus, int packetId);
    }

    interface View extends BaseView {
        void getPacketDetailListSuccess(List<PacketDetailBean> data);

        /**
         * Carries no message, unlike most failure callbacks in these contracts.
         */
        void getPacketDetailListError();
    }
}
