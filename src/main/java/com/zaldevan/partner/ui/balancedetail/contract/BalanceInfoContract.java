/*
 * Declares presenter requests for time-switching data and for one month's list, and view callbacks
 * that receive a TimeInfo, a list of BalanceInfo, or a list failure. Both list callbacks take the
 * same isLoadMore flag that getList is given.
 */
package com.zaldevan.partner.ui.balancedetail.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.balancedetail.bean.BalanceInfo;
import com.zaldevan.partner.ui.balancedetail.bean.TimeInfo;

import java.util.List;

public interface BalanceInfoContract {

    interface Presenter extends BasePresenter {

        //获取时间切换数据
        void getTimeList();

        //获取列表数据
        void getList(String month, boolean isLoadMore);
    }

    interface View extends BaseView {

        //获取时间列表成功
        void getTimeListSuccess(TimeInfo timeInfo);

        //获取列表成功
        void getListSuccess(List<BalanceInfo> mList, boolean isLoadMore);

        //获取列表失败
        void getListFalid(boolean isLoadMore);
    }


}
