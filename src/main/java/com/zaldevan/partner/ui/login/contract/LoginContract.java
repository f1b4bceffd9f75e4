/*
 * Binds a login view, which also exposes its Context, to a presenter that logs in with account and
 * password.
 */
package com.zaldevan.partner.ui.login.contract;

import android.content.Context;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;

public interface LoginContract {
    interface View extends BaseView {
        Context getContext();

        void loginSuccess();

        /**
         * Failure carries an int type with the message, so the view can branch on the kind of
         * failure.
         */
        void loginFail(int type, String message);

    }

    interface Presenter extends BasePresenter {

        void login(String account, String password);

    }
}
