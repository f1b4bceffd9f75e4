/*
 * Pairs a packet detail view with a presenter that loads details for a user id, loads clues for a
 * user, packet and status, and loads data for an export.
 */
package com.zaldevan.partner.ui.packet.detail.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.packet.allocation.bean.PacketAllocationDetailBean;
import com.zaldevan.partner.ui.packet.detail.bean.PacketDetailClueBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;

public interface PacketDetailContract {

    interface Presenter extends BasePresenter {

        void getPacketDetail(XTipDialog xTipDialog, int usrId);

        /**
         * All three arguments are ints; the interface gives no meaning or range for packetStatus.
         */
        void getPacketDetailClue(int usrId, int packetId, int packetStatus);

        void getPacketDetailExcel(int usrId);
    }

    interface View extends BaseView {

        void getPacketDetailSuccess(List<PacketAllocationDetailBean> data);

        void getPacketDetailClueSuccess(List<PacketDetailClueBean> data);

        void getPacketDetailClueFaild();

        /**
         * Returns the same element type as the clue callback, so both clue and export results
         * arrive as lists of PacketDetailClueBean.
         */
        void getPacketDetailExcelSuccess(List<PacketDetailClueBean> data);

        void getPacketDetailExcelFaild();
    }
}
