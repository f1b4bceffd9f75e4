/*
 * Defines a paged compensation list request for one order, with view callbacks for the list or an
 * error.
 */
package com.zaldevan.partner.ui.compensation.detail.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.compensation.detail.bean.WorkOrderCompensationDetailBean;

import java.util.List;

public interface WorkOrderCompensationListContract {
    interface View extends BaseView {
        void getPacketDetailListSuccess(List<WorkOrderCompensationDetailBean> detailBeanList);

        void getPacketDetailListError();
    }

    interface Presenter extends BasePresenter {
        /**
         * page and size are passed as ints, and this contract sets no base or limit for either.
         */
        void getWorkOrderCompensationList(String orderId, int page, int size);
    }


}
