/*
 * Connects a billing history list request to view callbacks for the bills or a failure message.
 */
package com.zaldevan.partner.ui.billing.billinghistory.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.billing.bean.BillingInfoBean;

import java.util.List;

public interface BillingHistoryContract {
    interface Presenter extends BasePresenter {
        /**
         * isLoadMore is the first argument of both view callbacks, so the request mode can be
         * handed back with the result.
         */
        void requestBillingHistoryList(final boolean isLoadMore);
    }

    interface View extends BaseView {
        void requestBillingHistoryListSuccess(boolean isLoadMore, List<BillingInfoBean> billingList);

        void requestBillingHistoryListFail(boolean isLoadMore, String message);
    }
}
