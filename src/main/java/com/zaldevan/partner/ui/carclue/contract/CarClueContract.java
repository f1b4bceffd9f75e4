/*
 * Declares presenter requests for clue counts, paged clue details, a paged single-day clue list
 * and a per-date consume record count, with view callbacks that receive each result or signal a
 * finish.
 */
package com.zaldevan.partner.ui.carclue.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.carclue.bean.CarClueBean;
import com.zaldevan.partner.ui.carclue.bean.CarClueCountBean;
import com.zaldevan.partner.ui.carclue.bean.SingleDayCarClueBean;

import java.util.List;

/**
 * 车源线索
 */

public interface CarClueContract {
    interface Presenter extends BasePresenter {
        void requestClueCnt();

        void requestClueDetail(int page, int pageSize);

        /**
         * The parameter order differs from requestClueDetail: page comes first, then date, then
         * pageSize, so arguments must not be swapped.
         */
        void requestSingleDayClueList(int page, String date, int pageSize);

        void requestConsumeRecordsCnt(String date);
    }

    interface View extends BaseView {

        void showClueCnt(CarClueCountBean countBean);

        void refreshClueDetailFinish();

        void showClueDetailData(List<CarClueBean> carClueBeen);

        void loadMoreClueDetailFinish();

        void requestSingleDayClueListSuccess(List<SingleDayCarClueBean> singleDayClueList);

        void requestConsumeRecordsCntSuccess(int count, int delta, int ddelta);
    }


}
