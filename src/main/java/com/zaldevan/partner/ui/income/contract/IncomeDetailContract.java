/*
 * Pairs an income detail view, which takes an IncomeBean plus refresh and load-more finish
 * signals, with a presenter keyed by time.
 */
package com.zaldevan.partner.ui.income.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.income.bean.IncomeBean;

public interface IncomeDetailContract {

    interface View extends BaseView {

        void refreshDetailFinish();

        void getIncomeDetailData(IncomeBean bean);

        void loadMoreDetailFinish();
    }

    interface Presenter extends BasePresenter {

        /**
         * The time is a String; the interface puts no format on it.
         */
        void requestIncomeDetailData(String time);
    }

}
