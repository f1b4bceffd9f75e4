/*
 * A presenter loads a compensation packet by packageId, and the view receives its
 * CompensationDetailBean; no failure callback is declared.
 */
package com.zaldevan.partner.ui.compensation.detail.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.compensation.detail.bean.CompensationDetailBean;
import com.zaldevan.partner.widget.XTipDialog;

public interface WorkOrderCompensationDetailContract {
    interface Presenter extends BasePresenter {
        /**
         * Here the dialog comes first, before packageId.
         */
        void getPacketDetail(XTipDialog loadingDialog, int packageId);

    }

    interface View extends BaseView {
        void getPacketDetailSuccess(CompensationDetailBean detailBean);
    }
}
