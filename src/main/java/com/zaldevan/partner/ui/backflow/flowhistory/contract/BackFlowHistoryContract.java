/*
 * Declares the View and Presenter for reflux package history. The Presenter takes one String
 * parameter, and the View gets a single finish callback with a success flag, the history bean and
 * an error message.
 */
package com.zaldevan.partner.ui.backflow.flowhistory.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.backflow.bean.BackFlowHistoryBean;

public interface BackFlowHistoryContract {
    interface View extends BaseView {

        /**
         * Success and failure share this one callback, so isSuccess is what tells the View which
         * outcome it is handling.
         */
        void requestRefluxPackageHistoryFinish(boolean isSuccess, BackFlowHistoryBean history, String errorMessage);
    }

    interface Presenter extends BasePresenter {

        void requestRefluxPackageHistory(String parameter);
    }
}
