/*
 * Declares the View and Presenter for changing a sub account's role. The Presenter loads role
 * choices, changes the role, runs a leave-job request, and fetches enabled auth users for an
 * account id, with results reported through the View. Only changeAuthRole has a failure callback,
 * and it carries an error code.
 */
package com.zaldevan.partner.ui.account.accountmanage.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.account.accountaddsub.bean.SubRoleBean;
import com.zaldevan.partner.ui.account.accountmanage.bean.EnableAuthUser;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;
import java.util.Map;

public interface UpdaAccountRouleContract {
    interface View extends BaseView {

        void getRoleListSuccess(List<SubRoleBean> subRoleBeanList);

        void changeAuthRoleSuccess();

        void changeAuthRoleFaild(int errorCode, String message);

        void subAuthLeaveJobSuccess();

        void getEnableAuthUsersSuccess(EnableAuthUser enableAuthUser);
    }

    interface Presenter extends BasePresenter {

        void getRoleList(int type,XTipDialog xTipDialog);

        /**
         * Like subAuthLeaveJob, the parameters go in an untyped map, so key names and value types
         * are not checked at compile time.
         */
        void changeAuthRole(Map<String,Object> params);

        void subAuthLeaveJob(Map<String,Object> params);

        void getEnableAuthUsers(String accountId);
    }
}
