/*
 * Pairs a View that has a single success callback with a Presenter that has a single log-out
 * request taking an XTipDialog.
 */
package com.zaldevan.partner.ui.setting.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.widget.XTipDialog;

public interface SettingContract {
    interface View extends BaseView {
        //退出登录成功
        void loginOutSuccess();
    }

    interface Presenter extends BasePresenter {
        void requestLoginOut(XTipDialog xTipDialog);
    }
}
