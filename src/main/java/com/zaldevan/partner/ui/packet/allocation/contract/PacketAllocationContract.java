/*
 * Pairs a packet allocation view with a presenter that lists operation packets by key and page,
 * lists groups, and assigns or removes a user from a group.
 */
package com.zaldevan.partner.ui.packet.allocation.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.packet.allocation.bean.GroupBean;
import com.zaldevan.partner.ui.packet.allocation.bean.PacketAllocationBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;

public interface PacketAllocationContract {

    interface Presenter extends BasePresenter {

        /**
         * The page number is an int with no bound set here.
         */
        void getOperationPackList(String mkey, int mPageNumber);

        void getGroupList();

        /**
         * Takes the same arguments as delectGroup: a caller-supplied dialog, a user id and a group
         * id.
         */
        void getAllocationGroup(XTipDialog xTipDialog, int usrId, int groupId);

        void delectGroup(XTipDialog xTipDialog, int usrId, int groupId);

    }

    interface View extends BaseView {

        void getOperationPackListSuccess(List<PacketAllocationBean> data);

        void getGroupListSuccess(List<GroupBean> data);

        void getAllocationGroupSuccess();

        /**
         * Takes no data; only the call itself signals that the removal succeeded.
         */
        void delectGroupSuccess();
    }
}
