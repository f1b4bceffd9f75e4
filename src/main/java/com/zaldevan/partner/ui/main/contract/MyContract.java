/*
 * Declares the "my" screen contract, reusing several callbacks with the same signatures as
 * MainContract's view (main info, message count, announcement, pending packet orders) and adding
 * an underway-ticket count.
 */
package com.zaldevan.partner.ui.main.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.main.bean.MyMainInfo;
import com.zaldevan.partner.ui.main.bean.NotificationInfo;
import com.zaldevan.partner.ui.packet.packetorder.bean.PacketOrderBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;

public interface MyContract {

    interface View extends BaseView {
        void getMyMainInfo(MyMainInfo myMainInfo);

        /**
         * Carries no data, so it can close a loading state apart from the getMyMainInfo result.
         */
        void getMyMainInfoFinish();

        void underwayTicketNumSuccess(int underwayTicketNum);

        void setMessageCount(int messageCount);

        void setAnnouncement(NotificationInfo notificationInfo);

        void PacketOrderWaitPayListSuccess(List<PacketOrderBean> data);
    }

    interface Presenter extends BasePresenter {
        /**
         * Unlike MainContract's requestMyMainInfo, this one takes a dialog from the caller.
         */
        void requestMyMainInfo(XTipDialog tipDialog);

        void requestUnderwayTicket();

        void requestUnreadMessageCount();

        void requestAnnouncementInfo();

        void requestPacketOrderWaitPayList();
    }

}
