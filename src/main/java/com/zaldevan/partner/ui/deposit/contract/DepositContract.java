/*
 * Covers deposit totals and paged deposit details, with view callbacks for the three totals, the
 * detail data, and separate refresh and load-more finish signals.
 */
package com.zaldevan.partner.ui.deposit.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.deposit.bean.DepositBean;

import java.util.List;

public interface DepositContract {
    interface Presenter extends BasePresenter {
        void requestDepositCnt();

        void requestDepositDetail(int page, int pageSize);
    }

    interface View extends BaseView {
        /**
         * The three totals arrive as Strings, not numbers.
         */
        void showDepositCnt(String payTotal, String freezeTotal, String validTotal);

        void refreshDepositDetailFinish();

        void showDepositDetailData(List<DepositBean> depositBeen);

        void loadMoreDepositDetailFinish();
    }
}
