/*
 * Declares the View and Presenter for the account management screen, covering the account list,
 * enabling and disabling accounts, password resets, signing links and messages, area allocation,
 * partner city checks, and order-taking and leave-job changes. Every Presenter request returns
 * void, so outcomes come back through the View callbacks named after each action. Some actions,
 * such as allocate and the order-taking changes, have only a success callback, so no failure route
 * is declared for them here.
 */
package com.zaldevan.partner.ui.account.accountmanage.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.account.accountaddmain.bean.SimpleUserInfo;
import com.zaldevan.partner.ui.account.accountmanage.bean.AccountListBean;
import com.zaldevan.partner.ui.account.accountmanage.bean.AreaBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;
import java.util.Map;

public interface AccountManageContract {
    interface View extends BaseView {

        void getAccountListSuccess(AccountListBean accountListBean);

        void getAccountListFail(int errorCode, String message);

        void operateSuccess();

        void operateFail(String message);

        void getSignUrlSuccess(String url);

        void getSignUrlFail(String message);

        void allocateSuccess();

        void getAllocateAreaSuccess(List<AreaBean> areaBeanList);

        void getAllocateAreaFaild();

        void judgePartnerCitySuccess(boolean isPartnerCity, String areaIds);

        void judgePartnerCityFail(String message);

        void subAuthSuspendOrderTakingSuccess();

        void subAuthStartAcceptOrderSuccess();

        void subAuthLeaveJobSuccess();

        /**
         * Besides the error code and message, this callback receives a params map of the same type
         * that subAuthLeaveJob accepts.
         */
        void subAuthLeaveJobFaild(int errorCode, String message, Map<String, Object> params);

        void subAuthSendSingMsgSuccess();

        void subAuthSendSingMsgFail(int errorCode, String message);

    }

    interface Presenter extends BasePresenter {

        /**
         * status is a plain String filter, and this contract declares no allowed values for it.
         */
        void getAccountList(String status);

        void disableAccount(int subUserId);

        void enableAccount(int subUserId);

        void resetPassword(int subUserId);

        /**
         * subUserId and customPhone are Strings here, while sendAccountSignMsg takes its user id
         * as an int.
         */
        void getSignUrl(String subUserId, String customPhone, XTipDialog xTipDialog);

        SimpleUserInfo getSimpleUserInfo();

        /**
         * Allocation params are limited to String values, unlike the Map<String, Object> taken by
         * subAuthLeaveJob.
         */
        void allocate(Map<String, String> params);

        void getAllocateArea();

        /**
         * Takes no user id, unlike resetPassword(int subUserId).
         */
        void resetPasswordMainAccount();

        void judgePartnerCity(String cityId);

        void subAuthSuspendOrderTaking(String subAuthUserId);

        void subAuthStartAcceptOrder(String subAuthUserId);

        void subAuthLeaveJob(Map<String, Object> params);

        void sendAccountSignMsg(String customerPhone,int userId);

    }
}
