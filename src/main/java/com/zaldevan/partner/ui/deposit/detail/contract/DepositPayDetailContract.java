/*
 * Defines a paged deposit payment detail request, with callbacks for the data and separate refresh
 * and load-more finish signals; no failure callback is declared.
 */
package com.zaldevan.partner.ui.deposit.detail.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.deposit.bean.DepositBean;

import java.util.List;

public interface DepositPayDetailContract {
    interface Presenter extends BasePresenter {
        void requestDepositPayDetail(int page, int pageSize);
    }

    interface View extends BaseView {
        void refreshDepositPayDetailFinish();

        void showDepositPayDetailData(List<DepositBean> depositBeen);

        void loadMoreDepositPayDetailFinish();
    }
}
