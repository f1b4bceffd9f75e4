/*
 * Declares the View and Presenter that load the main account's areas; getMainAccountArea takes no
 * arguments, and the View receives a list of AreaBean.
 */
package com.zaldevan.partner.ui.balance.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.account.accountaddmain.bean.AreaBean;

import java.util.List;

public interface MainAccountAreaListContract {
    interface View extends BaseView {

        /**
         * AreaBean here is the accountaddmain type, not the accountmanage AreaBean that
         * AccountManageContract uses.
         */
        void showMainAccountAreaList(List<AreaBean> areaList);
    }

    interface Presenter extends BasePresenter {

        void getMainAccountArea();
    }
}
