/*
 * Declares a one-request contract that loads allocation details for a group id and returns them as
 * a list.
 */
package com.zaldevan.partner.ui.packet.allocation.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.packet.allocation.bean.PacketAllocationDetailBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;

public interface PacketAllocationDetailContract {

    interface Presenter extends BasePresenter {
        /**
         * The dialog is supplied by the caller alongside the group id.
         */
        void getAllocationDetail(XTipDialog xTipDialog, int groupId);
    }

    interface View extends BaseView {
        void getAllocationDetailSuccess(List<PacketAllocationDetailBean> data);
    }
}
