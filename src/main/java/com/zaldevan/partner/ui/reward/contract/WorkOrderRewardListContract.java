/*
 * Pairs a View that receives a list of WorkOrderRewardDetailBean, or an error callback with no
 * arguments, with a Presenter that requests the list by an order id and by start and page ints.
 */
package com.zaldevan.partner.ui.reward.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.reward.bean.WorkOrderRewardDetailBean;

import java.util.List;

public interface WorkOrderRewardListContract {
    interface View extends BaseView {
        void getPacketDetailListSuccess(List<WorkOrderRewardDetailBean> dataList);
        void getPacketDetailListError();
    }

    interface Presenter extends BasePresenter {
        void getWorkOrderRewardList(String orderId,int start, int page);
    }
}
