/*
 * Pairs a View that receives one WorkOrderRewardDetailBean with a Presenter that fetches it by an
 * int packetId. The fetch takes an XTipDialog as its first argument.
 */
package com.zaldevan.partner.ui.reward.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.reward.bean.WorkOrderRewardDetailBean;
import com.zaldevan.partner.widget.XTipDialog;

/**
 * @Description: 工单红包详情
 */
public interface WorkOrderRewardDetailContract {
    interface View extends BaseView {
        void getPacketDetailSuccess(WorkOrderRewardDetailBean packetDetail);
    }

    interface Presenter extends BasePresenter {
        void getPacketDetail(XTipDialog xTipDialog, int packetId);
    }
}
