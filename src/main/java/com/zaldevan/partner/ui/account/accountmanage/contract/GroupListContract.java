/*
 * Declares the View and Presenter for listing work groups and detaching sub users from one. The
 * Presenter loads the list, runs an unassociate verify step, fetches a verification code for a
 * group, and unassociates when given a code. The View receives the list or a bare failure, the
 * GroupListBean from the verify step, the fetched code string, and a final success callback.
 */
package com.zaldevan.partner.ui.account.accountmanage.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.account.accountmanage.bean.GroupListBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;

public interface GroupListContract {
    interface View extends BaseView {
        void getGroupListSuccess(List<GroupListBean> groupListBeanList);
        void getGroupListFail();

        void workGroupUnassociatedSuccess();

        void workGroupUnassociatedVerifySuccess(GroupListBean groupDelect);

        void obtainVerifyCodeSuccess(String phoneCode);



    }

    interface Presenter extends BasePresenter {

        void getGroupList();

        /**
         * Parameter order differs from AddGroupContract.workGroupAssociate, which puts verCode
         * before subUserIds.
         */
        void workGroupUnassociated(XTipDialog xTipDialog,int groupId,List<Integer> subUserIds,String verCode);

        void workGroupUnassociatedVerify(XTipDialog xTipDialog,int groupId,GroupListBean groupListBean);

        void obtainVerifyCode(XTipDialog xTipDialog,int groupId);

    }
}
