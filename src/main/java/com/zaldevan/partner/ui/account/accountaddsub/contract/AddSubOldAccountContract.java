/*
 * Declares the View and Presenter for adding a sub account based on an existing one. The Presenter
 * fetches a prior sub account's data by id and submits an AddSubAccountRequest. The View gets the
 * fetched data in that same request type, which addSubAccount also accepts.
 */
package com.zaldevan.partner.ui.account.accountaddsub.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.account.accountaddmain.bean.SimpleUserInfo;
import com.zaldevan.partner.ui.account.accountaddsub.bean.AddSubAccountRequest;
import com.zaldevan.partner.widget.XTipDialog;

public interface AddSubOldAccountContract {

  interface View extends BaseView {

    void getOldSubAccountInfoSuccess(AddSubAccountRequest addSubAccountParams);


    void operateSuccess(String message);

    void operateFail(int errorCode, String message);
  }

  interface Presenter extends BasePresenter {

    /**
     * accountId is an int here, while UpdaAccountRouleContract.getEnableAuthUsers takes its
     * account id as a String.
     */
    void getOldSubAccountInfo(int accountId, XTipDialog xTipDialog);

    void addSubAccount(AddSubAccountRequest addSubAccountRequest);

    SimpleUserInfo getSimpleUserInfo();
  }

}
