/*
 * Declares the View and Presenter for the balance detail screen. The Presenter requests one page
 * of the balance list and the balance value. The View shows the list data and the value, with
 * separate finish callbacks for refresh and load-more.
 */
package com.zaldevan.partner.ui.balance.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.balance.bean.BalanceDetailBean;

import java.util.List;

public interface BalanceDetailContract {
    interface View extends BaseView {

        void refreshBalanceListFinish();

        void loadMoreBalanceListFinish();

        void showBalanceListData(List<BalanceDetailBean> list);

        void showBalanceValue(String category);
    }

    interface Presenter extends BasePresenter {

        /**
         * page and count are plain ints, and this contract does not say whether the first page is
         * 0 or 1.
         */
        void requestBalanceList(int page,int count);

        void requestBalanceValue();
    }
}
