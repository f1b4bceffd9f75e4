/*
 * Declares the View and Presenter for creating a main account. The Presenter's request methods
 * return void, which leaves the View's callbacks as the declared way to report role lists, success
 * or a failure message; getSimpleUserInfo instead returns its value directly.
 */
package com.zaldevan.partner.ui.account.accountaddmain.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.account.accountaddmain.bean.SimpleUserInfo;
import com.zaldevan.partner.ui.account.accountaddsub.bean.SubRoleBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;
import java.util.Map;

/**
 * 新增主账号
 */
public interface AddMainAccountContract {

    interface View extends BaseView {

        void getRoleListSuccess(List<SubRoleBean> subRoleBeanList);

        void operateSuccess();

        void operateFail(String message);
    }

    interface Presenter extends BasePresenter {

        void getRoleList(int type,XTipDialog xTipDialog);

        /**
         * Parameters travel as an untyped map of names to values, so key names and value types are
         * not checked at compile time.
         */
        void addMainAccount(Map<String,Object> params);

        SimpleUserInfo getSimpleUserInfo();

    }

}
