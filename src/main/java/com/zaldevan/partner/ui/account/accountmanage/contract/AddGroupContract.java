/*
 * Declares the View and Presenter for attaching sub users to a work group in steps. The Presenter
 * queries groups for an account type, runs a verify step for a group and its sub user ids, and
 * associates them when given a verification code. The View gets one success callback per step, and
 * the contract declares no failure callbacks.
 */
package com.zaldevan.partner.ui.account.accountmanage.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.account.accountmanage.bean.GroupListBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;

public interface AddGroupContract {

    interface View extends BaseView {

        void getWorkGroupQuerySuccess(GroupListBean accountEnableListRsp);

        void workGroupAssociateVerifySuccess();

        void workGroupAssociateSuccess();

    }

    interface Presenter extends BasePresenter {
        void getWorkGroupQuery(XTipDialog xTipDialog,String accountType);

        void workGroupAssociateVerify(XTipDialog xTipDialog,int groupId,List<Integer> subUserIds);

        /**
         * verCode comes before subUserIds here, while GroupListContract.workGroupUnassociated puts
         * it after them.
         */
        void workGroupAssociate(XTipDialog xTipDialog,int groupId,String verCode,List<Integer> subUserIds);

    }

}
