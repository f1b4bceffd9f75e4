/*
 * Declares the View and Presenter for creating a sub account. The Presenter loads role choices and
 * submits an AddSubAccountRequest, and the View receives role lists and results. Unlike the
 * main-account contract, failures here carry an error code and success carries a message.
 */
package com.zaldevan.partner.ui.account.accountaddsub.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.account.accountaddmain.bean.SimpleUserInfo;
import com.zaldevan.partner.ui.account.accountaddsub.bean.AddSubAccountRequest;
import com.zaldevan.partner.ui.account.accountaddsub.bean.SubRoleBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;

/**
 * 新增子账号
 */

public interface AddSubAccountContract {
    interface View extends BaseView {

        void getRoleListSuccess(List<SubRoleBean> subRoleBeanList);

        void operateSuccess(String message);

        void operateFail(int errorCode, String message);

    }
    interface Presenter extends BasePresenter {

        void getRoleList(int type,XTipDialog xTipDialog);

        /**
         * Takes a typed request object rather than the map that the main-account contract uses.
         */
        void addSubAccount(AddSubAccountRequest addSubAccountParams);

        SimpleUserInfo getSimpleUserInfo();

    }
}
