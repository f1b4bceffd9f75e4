/*
 * Declares the main screen contract: the presenter's request methods each fetch one piece of data
 * such as user info, partner-city status, unread count, announcement, main info, reward and
 * compensation switches or pending packet orders, and the view exposes a matching callback to
 * receive each.
 */
package com.zaldevan.partner.ui.main.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.compensation.detail.bean.CompensationBean;
import com.zaldevan.partner.ui.main.bean.MyMainInfo;
import com.zaldevan.partner.ui.main.bean.NotificationInfo;
import com.zaldevan.partner.ui.main.bean.UserBean;
import com.zaldevan.partner.ui.packet.packetorder.bean.PacketOrderBean;

import java.util.List;

public interface MainContract {

    interface View extends BaseView {
        void getUserInfoSuccess(UserBean userBean);

        /**
         * Takes no data, unlike getUserInfoSuccess, so it can act as a completion signal separate
         * from the result.
         */
        void getUserInfoDone();

        /**
         * Only the success path carries the boolean; the fail path carries a message instead.
         */
        void judgePartnerCitySuccess(boolean isPartnerCity);

        void judgePartnerCityFail(String message);

        void getMyMainInfo(MyMainInfo myMainInfo);

        /**
         * The count arrives as a plain int with no range set by the interface.
         */
        void setMessageCount(int messageCount);

        void setAnnouncement(NotificationInfo notificationInfo);

        /**
         * The reward and compensation callbacks both take a CompensationBean, so the view tells
         * them apart by which method is called.
         */
        void getWorkOrderRewardSwitchSuccess(CompensationBean bean);

        void getWorkOrderCompensationSwitchSuccess(CompensationBean bean);

        void PacketOrderWaitPayListSuccess(List<PacketOrderBean> data);
    }

    interface Presenter extends BasePresenter {

        void getUserInfo();

        void judgePartnerCity();

        void requestUnreadMessageCount();

        void requestAnnouncementInfo();

        /**
         * Declared with no arguments and no result type here.
         */
        void getLicenseType();

        void requestMyMainInfo();

        void requestWorkOrderRewardSwitch();

        void requestWorkOrderCompensationSwitch();

        void requestPacketOrderWaitPayList();
    }
}
